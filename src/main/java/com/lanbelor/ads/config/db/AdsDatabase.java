package com.lanbelor.ads.config.db;

import androidx.room.RoomDatabase;

/** The ad SDK's database: one table, LIMIT_PLATFORMS. Room builds {@link AdsDatabase_Impl}. */
public abstract class AdsDatabase extends RoomDatabase {
}
