package com.weather.forecast.news.data.db

import androidx.room.RoomDatabase

/**
 * The app's Room database, "database-core". Its schema (version 5) is AppDatabaseDelegate's; the
 * implementation is AppDatabase_Impl, which Room.databaseBuilder finds by name.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun pushNewsDao(): PushNewsDao
    abstract fun readListDao(): ReadListDao
    abstract fun pushSupplementaryDao(): PushSupplementaryDao
    abstract fun newsDao(): NewsDao
}
