/*
 * Works out how many more ads a placement may show under an optional daily cap and an optional
 * hourly cap. getRemainingAds reads the stored counts through loadAdCap, which treats an expired
 * window, or one that starts in the future, as empty. It then subtracts each count from its limit.
 * incrementUsedAdCount records a use by passing the placement and the current time to the DAO.
 */
package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.db.AdCapDao
import com.moloco.sdk.internal.db.AdCapEntity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.currentTimeMillis
import kotlinx.coroutines.withContext
import kotlin.math.min

internal class AdCapImpl(
    private val placementId: String,
    private val dailyLimit: Int?,
    private val hourlyLimit: Int?,
    private val adCapDao: AdCapDao,
) : AdCap {

    override suspend fun getRemainingAds(): Int? {
        val adcap = loadAdCap()

        // A null limit becomes 0 here, but that value is returned only when the limit is set. For
        // example, limit 5 with count 7 gives 0, not -2.
        val dailyRemaining = ((dailyLimit ?: 0) - adcap.dailyCount).coerceAtLeast(0)
        val hourlyRemaining = ((hourlyLimit ?: 0) - adcap.hourlyCount).coerceAtLeast(0)

        // Returns null only when neither limit is set. With both set, the tighter one wins: daily
        // 10 with 4 used and hourly 3 with 1 used gives min(6, 2) = 2.
        return when {
            hourlyLimit != null && dailyLimit != null -> min(dailyRemaining, hourlyRemaining)
            dailyLimit != null -> dailyRemaining
            hourlyLimit != null -> hourlyRemaining
            else -> null
        }
    }

    override suspend fun incrementUsedAdCount() = withContext(adCapScope.coroutineContext) {
        adCapDao.incrementUsage(placementId, currentTimeMillis())
    }

    // Counts whose window has expired, or whose start lies in the future, are reset.
    private suspend fun loadAdCap(): AdCapEntity {
        // With no stored row, a new entity built from the placement alone is returned.
        val adcap = adCapDao.getAdCap(placementId) ?: return AdCapEntity(placementId = placementId)
        val now = currentTimeMillis()

        var dailyCount = adcap.dailyCount
        var dailyStart = adcap.dailyStart
        // Because of the <= 0 check, a window exactly 24 hours old already counts as expired.
        // Resets change only the returned copy, never the stored row.
        if (dailyStart != null && (dailyStart > now || TWENTY_FOUR_HOUR - (now - dailyStart) <= 0L)) {
            dailyStart = null
            dailyCount = 0
        }

        var hourlyCount = adcap.hourlyCount
        var hourlyStart = adcap.hourlyStart
        if (hourlyStart != null && (hourlyStart > now || ONE_HOUR - (now - hourlyStart) <= 0L)) {
            hourlyStart = null
            hourlyCount = 0
        }

        return AdCapEntity(
            placementId = placementId,
            dailyCount = dailyCount,
            dailyStart = dailyStart,
            hourlyCount = hourlyCount,
            hourlyStart = hourlyStart,
        )
    }
}

private const val ONE_HOUR = 60 * 60 * 1000L
private const val TWENTY_FOUR_HOUR = 24 * 60 * 60 * 1000L
