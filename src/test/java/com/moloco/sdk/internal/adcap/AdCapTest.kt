/*
 * Checks the remaining-ads count of the ad cap against a fake AdCapDao row that holds a daily and
 * an hourly window. A window counts only while it is open; one that is over or starts after now
 * resets to its full cap. The smaller of the two remainders is reported, and with no caps the
 * result is null. incrementUsedAdCount must pass its placement id to the DAO.
 */
package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.db.AdCapDao
import com.moloco.sdk.internal.db.AdCapEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AdCapTest {
    /**
     * Returns whatever row is set, so one stub serves every case, and records each increment's
     * placement id instead of counting.
     */
    private class Dao(var row: AdCapEntity?) : AdCapDao {
        val increments = mutableListOf<String>()

        override fun getAdCap(placementId: String) = row

        override fun incrementUsage(placementId: String, now: Long) {
            increments += placementId
        }
    }

    @Test
    fun windowsResetWhenOverOrAheadAndCapWhileOpen() = runBlocking {
        val now = System.currentTimeMillis()
        val hour = 60 * 60 * 1000L
        // daily window over, hourly window open with its 3 ads used
        val dao = Dao(AdCapEntity("p", dailyCount = 10, dailyStart = now - 25 * hour, hourlyCount = 3, hourlyStart = now - hour / 2))
        // The daily window is over, so it offers its full 10, but the open hourly window has used
        // 3 of 3, so the minimum is 0.
        assertEquals(0, createAdCap("p", 10, 3, dao).getRemainingAds())
        assertEquals(10, createAdCap("p", 10, null, dao).getRemainingAds())
        // hourly window over, daily window open with 7 of 10 used
        dao.row = AdCapEntity("p", dailyCount = 7, dailyStart = now - 5 * hour, hourlyCount = 2, hourlyStart = now - 2 * hour)
        // Daily leaves 10 - 7 = 3 and the reset hourly window leaves its cap of 2, so 2 is
        // expected; with an hourly cap of 5 the daily 3 is smaller.
        assertEquals(2, createAdCap("p", 10, 2, dao).getRemainingAds())
        assertEquals(3, createAdCap("p", 10, 5, dao).getRemainingAds())
        // a window that starts later than now (clock moved back) resets
        dao.row = AdCapEntity("p", dailyCount = 10, dailyStart = now + hour)
        assertEquals(10, createAdCap("p", 10, null, dao).getRemainingAds())
        assertNull(createAdCap("p", null, null, dao).getRemainingAds())

        createAdCap("p", 1, 1, dao).incrementUsedAdCount()
        assertEquals(listOf("p"), dao.increments)
    }
}
