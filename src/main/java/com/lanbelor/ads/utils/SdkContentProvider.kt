/*
 * Uses a content provider's onCreate as a startup hook and serves no data. It registers the shared
 * activity lifecycle tracker with the Application once, guarded by a static flag, then schedules a
 * DispatchRunnable to run thirty seconds later. Every data operation is a stub that returns null
 * or zero.
 */
package com.lanbelor.ads.utils

import app.core.ActivityLifecycleTracker
import app.core.DispatchRunnable

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Handler

class SdkContentProvider : ContentProvider() {
    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onCreate(): Boolean {
        val tracker = ActivityLifecycleTracker.instance
        // The context must be non-null, and the cast below requires it to be the Application
        // object.
        val providerContext = context!!
        // Register the lifecycle callbacks only once
        if (!ActivityLifecycleTracker.registered) {
            // The flag is set before registering, so a later provider instance in the same process
            // skips registration.
            ActivityLifecycleTracker.registered = true
            (providerContext as Application).registerActivityLifecycleCallbacks(tracker)
        }
        // Handler() binds to the looper of the calling thread; 30 * 1000L is thirty seconds in
        // milliseconds.
        Handler().postDelayed(DispatchRunnable(this, 13), 30 * 1000L)
        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return ZERO_VALUE
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return ZERO_VALUE
    }
}
