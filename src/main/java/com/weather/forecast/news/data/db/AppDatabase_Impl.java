/*
 * Room's concrete database: it builds the open helper around AppDatabaseDelegate, tracks the four
 * entity tables for change notifications, and hands out one lazily created instance of each DAO.
 * The static accessors expose protected RoomDatabase state (the registered callbacks and the
 * opened connection) to the delegate. clearAllTables empties every table in one transaction and
 * then reclaims file space.
 */
package com.weather.forecast.news.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.AppDatabaseDelegate;

import java.util.HashMap;
import java.util.List;

public final class AppDatabase_Impl extends AppDatabase {
   private volatile PushNewsDao _pushNewsDao;
   private volatile ReadListDao _readListDao;
   private volatile PushSupplementaryDao _pushSupplementaryDao;
   private volatile NewsDao _newsDao;

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The hash string is the schema identity that RoomOpenHelper compares with the one stored in
      // the database file, to detect a schema change that has no migration.
      SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new AppDatabaseDelegate(this), "2fc9aae631a7cbec2b8198d7a5c5f679");
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
      return config.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // These table names are what flows such as ReadListDao.findAll observe; the two empty maps
      // mean there are no shadow tables and no views.
      return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "ReadListEntity", "NewsEntity", "NewsPushEntity", "PushSupplementaryEntity");
   }

   @Override
   public void clearAllTables() {
      // Throws on the main thread, since the deletes, checkpoint and VACUUM below block on disk
      // I/O.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // The four deletes commit together or not at all; if one throws, endTransaction rolls
         // back the rest.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `ReadListEntity`");
         _db.execSQL("DELETE FROM `NewsEntity`");
         _db.execSQL("DELETE FROM `NewsPushEntity`");
         _db.execSQL("DELETE FROM `PushSupplementaryEntity`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // A full WAL checkpoint moves the logged deletes into the main file before VACUUM
         // compacts it.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction, so it runs only when no outer transaction is
         // still open on this connection.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   // AppDatabaseDelegate lives outside this class, so it reaches these protected members here.
   @Override
   public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
      super.internalInitInvalidationTracker(db);
   }

   /**
    * All three getters return the same registered callback list; they differ only in the name the
    * caller uses.
    */
   public static List<? extends RoomDatabase.Callback> getDestructiveMigrationCallbacks(AppDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List<? extends RoomDatabase.Callback> getCreateCallbacks(AppDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List<? extends RoomDatabase.Callback> getOpenCallbacks(AppDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   /**
    * Stores the opened connection in the protected field that RoomDatabase reads from.
    */
   public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase db) {
      impl.mDatabase = db;
   }

   @Override
   public PushNewsDao pushNewsDao() {
      // Double-checked locking: the volatile field makes a DAO built by one thread visible to the
      // others, and the second check inside the lock stops two threads from each creating one.
      if (_pushNewsDao == null) {
         synchronized (this) {
            if (_pushNewsDao == null) _pushNewsDao = new PushNewsDao(this);
         }
      }
      return _pushNewsDao;
   }

   @Override
   public ReadListDao readListDao() {
      if (_readListDao == null) {
         synchronized (this) {
            if (_readListDao == null) _readListDao = new ReadListDao(this);
         }
      }
      return _readListDao;
   }

   @Override
   public PushSupplementaryDao pushSupplementaryDao() {
      if (_pushSupplementaryDao == null) {
         synchronized (this) {
            if (_pushSupplementaryDao == null) _pushSupplementaryDao = new PushSupplementaryDao(this);
         }
      }
      return _pushSupplementaryDao;
   }

   @Override
   public NewsDao newsDao() {
      if (_newsDao == null) {
         synchronized (this) {
            if (_newsDao == null) _newsDao = new NewsDao(this);
         }
      }
      return _newsDao;
   }
}
