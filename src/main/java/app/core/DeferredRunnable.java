/*
 * Runnable that dispatches on taskType to one of several deferred actions, each using a receiver,
 * a boolean flag and an argument: a WorkManager Processor step, an update of the notification
 * delegate setting, or calls into AppLovin helpers. The two generic constructors differ only in
 * parameter order, so callers must pass a taskType that matches the casts made in run().
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;

import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkGenerationalId;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DeferredRunnable implements Runnable {
   public final int taskType;

   public final Object receiver;

   public final boolean flag;

   public final Object argument;

   /**
    * Sets taskType to 0, the WorkManager Processor case.
    */
   public DeferredRunnable(Processor processor, WorkGenerationalId id, boolean flag) {
      this.taskType = 0;
      this.receiver = processor;
      this.argument = id;
      this.flag = flag;
   }

   public DeferredRunnable(boolean flag, Object receiver, Object argument, int taskType) {
      this.taskType = taskType;
      this.receiver = receiver;
      this.flag = flag;
      this.argument = argument;
   }

   public DeferredRunnable(Object receiver, boolean flag, Object argument, int taskType) {
      this.taskType = taskType;
      this.flag = flag;
      this.receiver = receiver;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.taskType) {
      case 0:
         Processor.a((Processor)this.receiver, (WorkGenerationalId)this.argument, this.flag);
         break;
      case 1: {
         Context context = (Context)this.receiver;
         TaskCompletionSource completion = (TaskCompletionSource)this.argument;

         try {
            // Only a call from the app's own uid changes the notification settings.
            if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
               // Calls from another uid return here without changes; the finally below still
               // completes the task with null.
               context.getPackageName();
               return;
            }

            SharedPreferences.Editor editor = AnalyticsUtils.getFirebaseMessagingPrefs(context).edit();
            // The proxy notification setup is marked as done whichever way flag points.
            editor.putBoolean("proxy_notification_initialized", true);
            editor.apply();
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // flag true installs the delegate; flag false clears it only when the current delegate
            // is the Google Play services package, leaving any other delegate in place.
            if (this.flag) {
               NotificationUtil.setDelegate(notificationManager);
            } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
               NotificationUtil.clearDelegate(notificationManager);
            }
         } finally {
            // Completing in finally releases waiters on every path, including the uid rejection
            // and any exception.
            completion.trySetResult(null);
         }
         break;
      }
      case 2:
         com.applovin.impl.c0.a((com.applovin.impl.c0)this.receiver, this.flag, (Runnable)this.argument);
         break;
      case 3:
         com.applovin.impl.l2.A(this.flag, (MaxAdRevenueListener)this.receiver, (MaxAd)this.argument);
         break;
      default:
         // Every taskType other than 0 to 3 goes to this request listener call.
         com.applovin.impl.l2.H(this.flag, (MaxAdRequestListener)this.receiver, (String)this.argument);
      }

   }
}
