/*
 * Tells Room how to open the ad database. createOpenHelper wraps a delegate that creates or drops
 * the LIMIT_PLATFORMS table, and the configured open-helper factory builds the SQLite helper
 * around it. createInvalidationTracker watches that one table, and clearAllTables empties it.
 */
package com.lanbelor.ads.config.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** Room's implementation of {@link AdsDatabase}, written out as room-compiler would. */
public final class AdsDatabase_Impl extends AdsDatabase {
    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Schema version 1; the two equal strings passed after the delegate are the identity
        // hashes Room checks the stored schema against on open.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // platform_id is the primary key, so each platform has at most one limit row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LIMIT_PLATFORMS` (`platform_id` TEXT NOT NULL, "
                        + "`limit_start_timestamp` INTEGER NOT NULL, `limit_duration` INTEGER NOT NULL, PRIMARY KEY(`platform_id`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `LIMIT_PLATFORMS`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Each open keeps the database and starts invalidation tracking on it, which the
                // tracker needs before it can watch LIMIT_PLATFORMS.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "ads_limit_platforms_1", "ads_limit_platforms_1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, hence the two empty maps.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "LIMIT_PLATFORMS");
    }

    @Override
    public void clearAllTables() {
        // Deletes every row but keeps the table, unlike dropAllTables.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `LIMIT_PLATFORMS`");
    }
}
