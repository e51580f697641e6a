package com.moloco.sdk.internal.adcap

/**
 * AdCap from storage.
 */
interface AdCap {
    /**
     * Increment the used ad count.
     */
    suspend fun incrementUsedAdCount()

    /**
     * Count the remaining ads.
     */
    suspend fun getRemainingAds(): Int?
}
