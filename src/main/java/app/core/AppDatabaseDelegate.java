/*
 * Room open-helper delegate for schema version 5, covering four news and push tables.
 * createAllTables builds the tables and records the identity hash, and dropAllTables removes them
 * and notifies the destructive-migration callbacks. onOpen attaches the live database to the
 * generated implementation before its open callbacks run. onValidateSchema checks each table
 * against the definition it expects and stops at the first mismatch. The CREATE statements and the
 * validation column lists describe the same schema, so they must be changed together.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.weather.forecast.news.data.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppDatabaseDelegate extends RoomOpenHelper.Delegate {
   public final AppDatabase_Impl database;

   public AppDatabaseDelegate(AppDatabase_Impl impl) {
      // Passes the schema version to Room, which compares it with the version stored in the
      // database file.
      super(5);
      this.database = impl;
   }

   public void createAllTables(SupportSQLiteDatabase database) {
      // insertTime is an INTEGER column with a CURRENT_TIMESTAMP default. The ReadListEntity
      // validation below expects the same default, so changing it here means changing it there
      // too.
      database.execSQL("CREATE TABLE IF NOT EXISTS `ReadListEntity` (`newsId` TEXT NOT NULL, `title` TEXT NOT NULL, `summary` TEXT, `link` TEXT NOT NULL, `imageUrl` TEXT, `publishTime` INTEGER NOT NULL, `sourceId` TEXT NOT NULL, `sourceTitle` TEXT NOT NULL, `sourceIconUrl` TEXT NOT NULL, `insertTime` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, PRIMARY KEY(`newsId`))");
      // Unlike in ReadListEntity, insertTime here is nullable and has no default.
      database.execSQL("CREATE TABLE IF NOT EXISTS `NewsEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `summary` TEXT, `imageUrl` TEXT, `link` TEXT NOT NULL, `publishTime` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, `source` TEXT NOT NULL, `type` INTEGER NOT NULL, `maxId` TEXT, `insertTime` INTEGER, PRIMARY KEY(`id`))");
      database.execSQL("CREATE TABLE IF NOT EXISTS `NewsPushEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `summary` TEXT, `imageUrl` TEXT, `link` TEXT NOT NULL, `publishTime` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, `source` TEXT NOT NULL, `type` INTEGER NOT NULL, `maxId` TEXT, `cacheTime` INTEGER NOT NULL, `pushedTime` INTEGER NOT NULL, `isPush` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      database.execSQL("CREATE TABLE IF NOT EXISTS `PushSupplementaryEntity` (`type` TEXT NOT NULL, `priority` INTEGER NOT NULL, `validTime` INTEGER NOT NULL, `pushId` INTEGER NOT NULL, PRIMARY KEY(`type`))");
      database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // Stores the identity hash that Room checks on later opens. Any change to a table definition
      // needs a new hash plus matching validation entries.
      database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2fc9aae631a7cbec2b8198d7a5c5f679')");
   }

   public void dropAllTables(SupportSQLiteDatabase database) {
      database.execSQL("DROP TABLE IF EXISTS `ReadListEntity`");
      database.execSQL("DROP TABLE IF EXISTS `NewsEntity`");
      database.execSQL("DROP TABLE IF EXISTS `NewsPushEntity`");
      database.execSQL("DROP TABLE IF EXISTS `PushSupplementaryEntity`");
      // The callback list can be null. When it is not, every registered callback learns that the
      // data was wiped.
      List callbacks = AppDatabase_Impl.getDestructiveMigrationCallbacks(this.database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while(iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).onDestructiveMigration(database);
         }
      }

   }

   public void onCreate(SupportSQLiteDatabase database) {
      // The create callbacks run once the tables exist. The list may be null, and then nothing is
      // notified.
      List callbacks = AppDatabase_Impl.getCreateCallbacks(this.database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while(iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).onCreate(database);
         }
      }

   }

   public void onOpen(SupportSQLiteDatabase database) {
      AppDatabase_Impl impl = this.database;
      // The handle must be attached before the invalidation tracker starts and before the open
      // callbacks run, so that both see a usable database.
      AppDatabase_Impl.setDatabase(impl, database);
      impl.internalInitInvalidationTracker(database);
      List callbacks = AppDatabase_Impl.getOpenCallbacks(impl);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while(iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).onOpen(database);
         }
      }

   }

   public void onPostMigrate(SupportSQLiteDatabase database) {
   }

   /**
    * Removes the full-text-search sync triggers before a migration so they cannot fire against
    * tables in a half-migrated state.
    */
   public void onPreMigrate(SupportSQLiteDatabase database) {
      DBUtil.dropFtsSyncTriggers(database);
   }

   /**
    * Checks the four tables in a fixed order and returns a failure for the first one that differs,
    * with both the expected and the found layout in the message. Each column is given as name,
    * type, not-null flag, primary-key position (0 when not part of the key), default value and
    * creation source. For example, newsId is TEXT, not null and key position 1, while summary may
    * be null and is not part of the key.
    */
   public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      HashMap columns = new HashMap(10);
      columns.put("newsId", new TableInfo.Column("newsId", "TEXT", true, 1, (String)null, 1));
      columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String)null, 1));
      columns.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, (String)null, 1));
      columns.put("link", new TableInfo.Column("link", "TEXT", true, 0, (String)null, 1));
      columns.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, (String)null, 1));
      columns.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", true, 0, (String)null, 1));
      columns.put("sourceId", new TableInfo.Column("sourceId", "TEXT", true, 0, (String)null, 1));
      columns.put("sourceTitle", new TableInfo.Column("sourceTitle", "TEXT", true, 0, (String)null, 1));
      columns.put("sourceIconUrl", new TableInfo.Column("sourceIconUrl", "TEXT", true, 0, (String)null, 1));
      // The only column with a declared default. TableInfo compares defaults, so this value must
      // match the CREATE statement exactly.
      columns.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
      HashSet foreignKeys = new HashSet(0);
      HashSet indices = new HashSet(0);
      TableInfo expected = new TableInfo("ReadListEntity", columns, foreignKeys, indices);
      // Reads the actual layout from the open database. Any difference in columns, nullability,
      // key position or default makes the comparison fail.
      TableInfo existing = TableInfo.read(db, "ReadListEntity");
      if (!expected.equals(existing)) {
         return new RoomOpenHelper.ValidationResult(false, "ReadListEntity(com.weather.forecast.news.data.db.model.ReadListEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
      } else {
         // This check is reached only after ReadListEntity matched.
         columns = new HashMap(12);
         columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
         columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String)null, 1));
         columns.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, (String)null, 1));
         columns.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, (String)null, 1));
         columns.put("link", new TableInfo.Column("link", "TEXT", true, 0, (String)null, 1));
         columns.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", true, 0, (String)null, 1));
         columns.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, (String)null, 1));
         columns.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0, (String)null, 1));
         columns.put("source", new TableInfo.Column("source", "TEXT", true, 0, (String)null, 1));
         columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, (String)null, 1));
         columns.put("maxId", new TableInfo.Column("maxId", "TEXT", false, 0, (String)null, 1));
         columns.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", false, 0, (String)null, 1));
         foreignKeys = new HashSet(0);
         indices = new HashSet(0);
         expected = new TableInfo("NewsEntity", columns, foreignKeys, indices);
         existing = TableInfo.read(db, "NewsEntity");
         if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, "NewsEntity(com.weather.forecast.news.data.db.model.NewsEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
         } else {
            columns = new HashMap(14);
            columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
            columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String)null, 1));
            columns.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, (String)null, 1));
            columns.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, (String)null, 1));
            columns.put("link", new TableInfo.Column("link", "TEXT", true, 0, (String)null, 1));
            columns.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", true, 0, (String)null, 1));
            columns.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, (String)null, 1));
            columns.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0, (String)null, 1));
            columns.put("source", new TableInfo.Column("source", "TEXT", true, 0, (String)null, 1));
            columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, (String)null, 1));
            columns.put("maxId", new TableInfo.Column("maxId", "TEXT", false, 0, (String)null, 1));
            // These three push-tracking columns are what set this table apart from NewsEntity, and
            // all three are required.
            columns.put("cacheTime", new TableInfo.Column("cacheTime", "INTEGER", true, 0, (String)null, 1));
            columns.put("pushedTime", new TableInfo.Column("pushedTime", "INTEGER", true, 0, (String)null, 1));
            columns.put("isPush", new TableInfo.Column("isPush", "INTEGER", true, 0, (String)null, 1));
            foreignKeys = new HashSet(0);
            indices = new HashSet(0);
            expected = new TableInfo("NewsPushEntity", columns, foreignKeys, indices);
            existing = TableInfo.read(db, "NewsPushEntity");
            if (!expected.equals(existing)) {
               return new RoomOpenHelper.ValidationResult(false, "NewsPushEntity(com.weather.forecast.news.data.db.model.NewsPushEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            } else {
               columns = new HashMap(4);
               // type is TEXT and is the only primary-key column, so each type value holds at most
               // one row.
               columns.put("type", new TableInfo.Column("type", "TEXT", true, 1, (String)null, 1));
               columns.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, (String)null, 1));
               columns.put("validTime", new TableInfo.Column("validTime", "INTEGER", true, 0, (String)null, 1));
               columns.put("pushId", new TableInfo.Column("pushId", "INTEGER", true, 0, (String)null, 1));
               foreignKeys = new HashSet(0);
               indices = new HashSet(0);
               expected = new TableInfo("PushSupplementaryEntity", columns, foreignKeys, indices);
               existing = TableInfo.read(db, "PushSupplementaryEntity");
               if (!expected.equals(existing)) {
                  return new RoomOpenHelper.ValidationResult(false, "PushSupplementaryEntity(com.weather.forecast.news.data.db.model.PushSupplementaryEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
               } else {
                  // Reached only when all four tables match their expected layouts.
                  return new RoomOpenHelper.ValidationResult(true, (String)null);
               }
            }
         }
      }
   }
}
