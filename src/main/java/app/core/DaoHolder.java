/*
 * Holds one AppDatabase_Impl and the insert, delete and two statement helpers built against it,
 * each given its own integer selector; BackgroundTask reads these fields to run inserts, deletes
 * and statements.
 */
package app.core;

import com.weather.forecast.news.data.db.AppDatabase_Impl;

public final class DaoHolder {
   public final AppDatabase_Impl database;
   public final EntityInsertAdapter insertAdapter;
   public final DeleteAdapter deleteAdapter;
   public final ClearNewsStatement clearStatement;
   public final ClearNewsStatement updateStatement;

   public DaoHolder(AppDatabase_Impl __db) {
      this.database = __db;
      this.insertAdapter = new EntityInsertAdapter(__db, 3);
      this.deleteAdapter = new DeleteAdapter(__db, 2);
      this.clearStatement = new ClearNewsStatement(__db, 2);
      this.updateStatement = new ClearNewsStatement(__db, 3);
   }
}
