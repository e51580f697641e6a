/*
 * Builds an AdCap for one placement, using the DAO from AppDatabaseHolder.getInstance() when no
 * adCapDao is passed in. adCapScope supplies the context in which AdCapImpl records each use.
 */
package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.db.AdCapDao
import com.moloco.sdk.internal.db.AppDatabaseHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal val adCapScope = CoroutineScope(Dispatchers.Default)

fun createAdCap(
    placementId: String,
    dailyLimit: Int?,
    hourlyLimit: Int?,
    adCapDao: AdCapDao = AppDatabaseHolder.getInstance().adCapDao(),
): AdCap {
    return AdCapImpl(
        placementId = placementId,
        dailyLimit = dailyLimit,
        hourlyLimit = hourlyLimit,
        adCapDao = adCapDao,
    )
}
