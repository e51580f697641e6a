// Stand-in for the Moloco SDK's app database (com.moloco.sdk.internal.db): the ad-cap table of AppDatabaseHolder,
// kept in plain SQLite through Android's own API. Each row counts the ads a placement used in its current daily and
// hourly window; an increment starts a new window once the old one is over.
package com.moloco.sdk.internal.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreContextProvider

data class AdCapEntity(
    val placementId: String,
    val dailyCount: Int = 0,
    val dailyStart: Long? = null,
    val hourlyCount: Int = 0,
    val hourlyStart: Long? = null,
)

interface AdCapDao {
    fun getAdCap(placementId: String): AdCapEntity?

    fun incrementUsage(placementId: String, now: Long)
}

class AppDatabaseHolder private constructor(context: Context) :
    SQLiteOpenHelper(context, "moloco_sdk.db", null, 1), AdCapDao {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE ad_cap (placement_id TEXT PRIMARY KEY, daily_count INTEGER NOT NULL DEFAULT 0, " +
                "daily_start INTEGER, hourly_count INTEGER NOT NULL DEFAULT 0, hourly_start INTEGER)",
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun adCapDao(): AdCapDao = this

    override fun getAdCap(placementId: String): AdCapEntity? =
        readableDatabase.rawQuery("SELECT daily_count, daily_start, hourly_count, hourly_start FROM ad_cap WHERE placement_id = ?", arrayOf(placementId)).use {
            if (!it.moveToFirst()) return null
            AdCapEntity(
                placementId = placementId,
                dailyCount = it.getInt(0),
                dailyStart = if (it.isNull(1)) null else it.getLong(1),
                hourlyCount = it.getInt(2),
                hourlyStart = if (it.isNull(3)) null else it.getLong(3),
            )
        }

    override fun incrementUsage(placementId: String, now: Long) {
        val db = writableDatabase
        db.insertWithOnConflict("ad_cap", null, ContentValues().apply { put("placement_id", placementId) }, SQLiteDatabase.CONFLICT_IGNORE)
        // ?1 now, ?2 placement, ?3 a day, ?4 an hour: a window that is unset, over, or starts later than now restarts
        val day = "daily_start IS NULL OR daily_start > ?1 OR ?1 - daily_start >= ?3"
        val hour = "hourly_start IS NULL OR hourly_start > ?1 OR ?1 - hourly_start >= ?4"
        db.execSQL(
            "UPDATE ad_cap SET daily_count = CASE WHEN $day THEN 1 ELSE daily_count + 1 END, " +
                "daily_start = CASE WHEN $day THEN ?1 ELSE daily_start END, " +
                "hourly_count = CASE WHEN $hour THEN 1 ELSE hourly_count + 1 END, " +
                "hourly_start = CASE WHEN $hour THEN ?1 ELSE hourly_start END WHERE placement_id = ?2",
            arrayOf<Any>(now, placementId, DAY, HOUR),
        )
    }

    companion object {
        private const val HOUR = 60 * 60 * 1000L
        private const val DAY = 24 * HOUR

        @Volatile
        private var instance: AppDatabaseHolder? = null

        fun getInstance(): AppDatabaseHolder =
            instance ?: synchronized(this) { instance ?: AppDatabaseHolder(CoreContextProvider.context()).also { instance = it } }
    }
}
