/*
 * Runs one of many unrelated jobs as a Callable, chosen by taskType, with receiver and argument
 * cast to whatever that job needs. Jobs 0 to 8 read from or write to Room databases, and each
 * write sits between beginTransaction and endTransaction so that an exception before
 * setTransactionSuccessful rolls it back. Job 9 posts a remote auction request and parses the
 * bids. The other jobs read cached device info or measurement services. A caller must pair each
 * taskType with the receiver and argument types its case casts to, or call() throws
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.facebook.biddingkit.http.util.HttpStatusCode;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbdb;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbuh;
import com.google.android.gms.internal.ads.zzbuk;
import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzjw;
import com.google.android.gms.measurement.internal.zzjx;
import com.google.android.gms.measurement.internal.zzpv;
import com.google.android.gms.measurement.internal.zzr;
import com.lanbelor.ads.config.db.AdsDatabase_Impl;
import com.weather.forecast.news.data.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Callable {
   public final int taskType;

   public final Object receiver;

   public final Object argument;

   /**
    * Builds the remote auction job (taskType 9): the auction id goes in receiver and the bid
    * request arguments in argument.
    */
   public BackgroundTask(BidRequestArgs args, String requestId) {
      this.taskType = 9;
      this.argument = args;
      this.receiver = requestId;
   }

   /**
    * taskType selects the case in call(), so receiver and argument must have the types that case
    * casts them to.
    */
   public BackgroundTask(int taskType, Object receiver, Object argument) {
      this.taskType = taskType;
      this.receiver = receiver;
      this.argument = argument;
   }

   // The queries of cases 0 and 8 are not released in call(), so they are released here.
   @Override
   public void finalize() throws Throwable {
      switch(this.taskType) {
      case 0:
         ((RoomSQLiteQuery)this.argument).release();
         break;
      case 8:
         ((RoomSQLiteQuery)this.argument).release();
         break;
      default:
         // The other task types hold no query here, so only the superclass finalizer runs.
         super.finalize();
      }

   }

   @Override
   public final Object call() {
      switch(this.taskType) {
      case 0: {
         DatabaseHolder dao = (DatabaseHolder)this.receiver;
         RoomSQLiteQuery sqLiteQuery = (RoomSQLiteQuery)this.argument;
         // Column lookups throw when a column is absent, so a schema mismatch fails before any row
         // is read instead of returning partial rows.
         Cursor _cursor = DBUtil.query((AdsDatabase_Impl)dao.database, sqLiteQuery, false, null);

         ArrayList list;
         try {
            int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platform_id");
            int _cursorIndexOfLimitStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_start_timestamp");
            int _cursorIndexOfLimitDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration");
            int count = _cursor.getCount();
            // Sized from the cursor count; a query with no rows gives an empty list, never null.
            list = new ArrayList(count);

            while(_cursor.moveToNext()) {
               PlatformLimitRow item = new PlatformLimitRow();
               item.platformId = _cursor.getString(_cursorIndexOfPlatformId);
               item.limitStartTimestamp = _cursor.getLong(_cursorIndexOfLimitStartTimestamp);
               item.limitDuration = _cursor.getLong(_cursorIndexOfLimitDuration);
               list.add(item);
            }
         } finally {
            // Closing in finally frees the cursor even if a column read throws.
            _cursor.close();
         }

         return list;
      }
      case 1: {
         PrefsStore store = (PrefsStore)this.receiver;
         ArrayList entities = (ArrayList)this.argument;

         AppDatabase_Impl __db = (AppDatabase_Impl)store.database;
         // The whole list is inserted in one transaction: if any insert throws,
         // setTransactionSuccessful is skipped and endTransaction rolls back every row.
         __db.beginTransaction();

         try {
            ((EntityInsertAdapter)store.insertAdapter).insert(entities);
            __db.setTransactionSuccessful();
            // The return value is computed before the finally runs, so the transaction is ended as
            // committed only after setTransactionSuccessful has been reached.
            return Unit.INSTANCE;
         } finally {
            __db.endTransaction();
         }
      }
      case 2: {
         DaoHolder dao = (DaoHolder)this.receiver;
         List entities = (List)this.argument;

         AppDatabase_Impl __db = dao.database;
         __db.beginTransaction();

         try {
            dao.insertAdapter.insert(entities);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
         } finally {
            __db.endTransaction();
         }
      }
      case 3: {
         DaoHolder dao = (DaoHolder)this.receiver;
         NewsArticleDto entity = (NewsArticleDto)this.argument;

         AppDatabase_Impl __db = (AppDatabase_Impl)dao.database;
         __db.beginTransaction();

         int handled;
         try {
            // The count from the delete adapter is returned only after the transaction ends; if
            // the delete throws, the exception propagates and no count is returned.
            handled = dao.deleteAdapter.handle(entity);
            __db.setTransactionSuccessful();
         } finally {
            __db.endTransaction();
         }

         return handled;
      }
      case 4: {
         DatabaseHolder dao = (DatabaseHolder)this.receiver;
         PushConfigItem entity = (PushConfigItem)this.argument;

         AppDatabase_Impl __db = (AppDatabase_Impl)dao.database;
         __db.beginTransaction();

         try {
            ((EntityInsertAdapter)dao.insertAdapter).insert(entity);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
         } finally {
            __db.endTransaction();
         }
      }
      case 5: {
         DatabaseHolder dao = (DatabaseHolder)this.receiver;
         String sourceId = (String)this.argument;

         AppDatabase_Impl __db = (AppDatabase_Impl)dao.database;
         ClearNewsStatement stmt = (ClearNewsStatement)dao.clearStatement;
         // The statement is acquired and bound before the transaction begins, and the outer
         // finally hands it back to the ClearNewsStatement even when beginTransaction or the
         // update throws.
         SupportSQLiteStatement _stmt = stmt.acquire();
         // SQLite placeholders are 1-based, so the source id fills the first one.
         _stmt.bindString(1, sourceId);

         Unit result;
         try {
            __db.beginTransaction();

            try {
               _stmt.executeUpdateDelete();
               __db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         } finally {
            stmt.release(_stmt);
         }

         return result;
      }
      case 6: {
         DatabaseHolder dao = (DatabaseHolder)this.receiver;
         RoomSQLiteQuery sqLiteQuery = (RoomSQLiteQuery)this.argument;

         AppDatabase_Impl __db = (AppDatabase_Impl)dao.database;
         // Unlike cases 0 and 8, this case releases its query itself, in the finally after the
         // cursor is closed.
         Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);

         ArrayList list;
         try {
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            int _cursorIndexOfValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validTime");
            int _cursorIndexOfPushId = CursorUtil.getColumnIndexOrThrow(_cursor, "pushId");
            int count = _cursor.getCount();
            list = new ArrayList(count);

            while(_cursor.moveToNext()) {
               String type = _cursor.getString(_cursorIndexOfType);
               int priority = _cursor.getInt(_cursorIndexOfPriority);
               long validTime = _cursor.getLong(_cursorIndexOfValidTime);
               int pushId = _cursor.getInt(_cursorIndexOfPushId);
               // The constructor takes priority, pushId, type, validTime, an order different from
               // the column reads above.
               list.add(new PushConfigItem(priority, pushId, type, validTime));
            }
         } finally {
            _cursor.close();
            sqLiteQuery.release();
         }

         return list;
      }
      case 7: {
         MultiTypeHelper helper = (MultiTypeHelper)this.receiver;
         NewsSourceKey entity = (NewsSourceKey)this.argument;

         AppDatabase_Impl __db = (AppDatabase_Impl)helper.first;
         __db.beginTransaction();

         try {
            ((EntityInsertAdapter)helper.second).insert(entity);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
         } finally {
            __db.endTransaction();
         }
      }
      case 8: {
         MultiTypeHelper helper = (MultiTypeHelper)this.receiver;
         RoomSQLiteQuery sqLiteQuery = (RoomSQLiteQuery)this.argument;

         // Only column 0 of each row is read, as a string, so the query must select the wanted
         // value first.
         Cursor _cursor = DBUtil.query((AppDatabase_Impl)helper.first, sqLiteQuery, false, null);

         ArrayList _result;
         try {
            int _result_size = _cursor.getCount();
            _result = new ArrayList(_result_size);

            while(_cursor.moveToNext()) {
               _result.add(_cursor.getString(0));
            }
         } finally {
            _cursor.close();
         }

         return _result;
      }
      // Times the whole request, posts every bidder's payload to the auction endpoint, parses the
      // bids, then caches the notification data under the auction id.
      case 9: {
         BidRequestArgs client = (BidRequestArgs)this.argument;
         long startTime = System.currentTimeMillis();
         StringBuilder host = new StringBuilder();
         DispatchHolder auction = client.holder;
         // The endpoint is the holder's third value followed by /bks/auction.
         String url = AdHelpers.appendTwo(host, (String)auction.third, "/bks/auction");
         String auctionID = (String)this.receiver;
         // The auction id is stored on the holder before the loop because each bidder's payload is
         // built from auction.first.
         auction.first = auctionID;
         JSONObject bidRequestJsonObject = new JSONObject();

         try {
            JSONObject bidderData = new JSONObject();
            Iterator iterator = ((LinkedList)auction.second).iterator();

            while(iterator.hasNext()) {
               BidderAdapter bidder = (BidderAdapter)iterator.next();
               // Bidders that are not RemoteBidder are skipped with a warning, and RemoteBidders
               // whose name has no entry in BidderNameMap are skipped too, so bidder_data can end
               // up empty.
               if (!(bidder instanceof RemoteBidder)) {
                  BidLogger.warn("RemoteBidderPayloadBuilder", "Cannot construct bidder_data for incompatible bidder: " + bidder.getBidderName());
               } else {
                  RemoteBidder remoteBidder = (RemoteBidder)bidder;
                  String bidderName = remoteBidder.getBidderName();
                  String bidderNameValue = (String)BidderNameMap.map.get(bidderName);
                  if (bidderNameValue != null) {
                     bidderData.put(bidderNameValue, remoteBidder.getPayload((String)auction.first));
                  } else {
                     BidLogger.debug("Bidder not supported for remote auction: '" + remoteBidder.getBidderName() + "'");
                  }
               }
            }

            bidRequestJsonObject.put("bidder_data", bidderData);
         } catch (JSONException e) {
            BidLogger.error("RemoteBidderPayloadBuilder", "Creating Remote Payload failed", e);
         }

         BidLogger.debug("Bid request for Remote: " + bidRequestJsonObject.toString());
         // A null response gives a result with empty notification data and no bids, but the
         // elapsed time is still recorded.
         HttpResponse response = AdHelper.postJson(1000, url, bidRequestJsonObject.toString());
         long elapsedTime = System.currentTimeMillis() - startTime;
         String notificationData = "";
         LinkedList bids = new LinkedList();
         RemoteBidResult remoteBidResult;
         if (response == null) {
            BidLogger.debug("Got empty http response from Server");
            remoteBidResult = new RemoteBidResult("", bids, elapsedTime);
         } else {
            int httpStatusCode = response.statusCode;
            BidLogger.debug("Bid request for remote finished. HTTP status: " + httpStatusCode + ". Time taken: " + elapsedTime + "ms");
            // A null or empty body skips parsing and only logs the message for the status code, so
            // notificationData and bids keep their empty defaults.
            String responseBody = response.body != null ? new String(response.body) : null;
            if (responseBody != null && !responseBody.isEmpty()) {
               BidLogger.debug("Bid response from Server (" + response.message + "): " + responseBody);

               try {
                  JSONObject bidResponse = new JSONObject(responseBody);
                  LinkedList parsedBids = new LinkedList();

                  try {
                     JSONArray bidsJSONArray = bidResponse.getJSONArray("bids");

                     // Only entries whose is_bidder is true become RemoteBid objects; optBoolean
                     // gives false when the key is missing.
                     for(int i = 0; i < bidsJSONArray.length(); ++i) {
                        JSONObject bidJSONObject = bidsJSONArray.getJSONObject(i);
                        boolean isBidder = bidJSONObject.optBoolean("is_bidder");
                        if (isBidder) {
                           parsedBids.add(new RemoteBid(bidJSONObject));
                        }
                     }
                  } catch (JSONException e) {
                     // A failure inside the bids array keeps the bids parsed so far, and
                     // notification_data is still read below.
                     BidLogger.error("RemoteBidsBuilder", "Failed to parse remote bid response", e);
                  }

                  // optString gives an empty string when notification_data is missing.
                  notificationData = bidResponse.optString("notification_data");
                  bids = parsedBids;
               } catch (JSONException e) {
                  // When the body is not valid JSON, notificationData and bids stay at their empty
                  // defaults.
                  BidLogger.error("RemoteBidsBuilder", "Failed to parse response json.", e);
               }
            } else {
               BidLogger.warn("RemoteBidsBuilder", HttpStatusCode.getValue(httpStatusCode).getErrorMessage());
            }

            remoteBidResult = new RemoteBidResult(notificationData, bids, elapsedTime);
         }

         String dspDomainName = (String)auction.third;
         String notification = remoteBidResult.notification;
         BidCacheEntry cacheEntry = new BidCacheEntry(dspDomainName, auctionID, notification);
         // The cache entry is written on every path, failed requests included, so a later lookup
         // by auction id always finds this domain and notification.
         client.cache.put(auctionID, cacheEntry);
         return remoteBidResult;
      }
      case 10: {
         // The cache is keyed by Context in a WeakHashMap, so an entry can be dropped once its
         // context is no longer strongly referenced elsewhere.
         WeakHashMap cache = ((zzbuk)this.receiver).a;
         Context context = (Context)this.argument;
         CachedInfo cachedInfo = (CachedInfo)cache.get(context);
         zzbuh info;
         // A cached entry that is still fresh seeds the new one.
         if (cachedInfo != null && cachedInfo.timestamp + (Long)zzbdb.d.c() >= zzv.zzC().a()) {
            info = new zzbug(context, cachedInfo.info).a();
         } else {
            // A missing or stale entry builds the info from the context alone.
            info = new zzbug(context).a();
         }

         // The new info replaces the cached entry on every call, whether the old one was fresh or
         // not.
         cache.put(context, new CachedInfo(info));
         return info;
      }
      case 11: {
         zzpv service = ((zzjp)this.receiver).n;
         // j() and L() are called on the service before the lookup, and the lookup result is
         // returned unchanged.
         service.j();
         zzpv.L(service.v);
         String key = (String)this.argument;
         return service.v.lookup(key);
      }
      case 12: {
         zzjp host = (zzjp)this.receiver;
         host.n.j();
         zzr metadata = (zzr)this.argument;
         String packageName = metadata.n;
         Bundle bundle = host.n.d0(packageName);
         return new zzap(bundle);
      }
      default: {
         zzr metadata = (zzr)this.argument;
         String packageName = metadata.n;
         Preconditions.h(packageName);
         zzpv service = (zzpv)this.receiver;
         zzjx consent = service.n0(packageName);
         zzjw storage = zzjw.ANALYTICS_STORAGE;
         // Both consent objects must pass the ANALYTICS_STORAGE check before the app instance id
         // is read; if either fails, the denial is logged and null is returned.
         if (consent.k(storage) && zzjx.e(100, metadata.N).k(storage)) {
            return service.f0(metadata).d();
         } else {
            service.d().G.a("Analytics storage consent denied. Returning null app instance id");
            return null;
         }
      }
      }
   }
}
