/*
 * Wraps Google's User Messaging Platform so the consent refresh and the consent form both report
 * through one dismissed listener. Each call needs the activity ActivityLifecycleTracker currently
 * holds; without one the listener is called at once with a null error, so the caller goes on as if
 * the step had finished.
 */
package app.core

import android.content.Context
import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Gathers the user's ad consent through Google's User Messaging Platform. */
class UmpConsentController(context: Context) {
    companion object {
        @JvmField
        var instance: UmpConsentController? = null
    }

    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /** Refreshes the consent status; the form needs an activity, so without one the known status stands. */
    fun updateConsentInfo(listener: OnConsentFormDismissedListener) {
        val activity = ActivityLifecycleTracker.currentActivity
        if (activity == null) {
            listener.onConsentFormDismissed(null)
            return
        }
        // Success and failure both end in the listener, failure passing its form error; this call
        // only refreshes the status and shows no form.
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { listener.onConsentFormDismissed(null) },
            { formError -> listener.onConsentFormDismissed(formError) },
        )
    }

    fun loadAndShowConsentFormIfRequired(listener: OnConsentFormDismissedListener) {
        val activity = ActivityLifecycleTracker.currentActivity
        if (activity == null) {
            listener.onConsentFormDismissed(null)
            return
        }
        // The platform shows the form only when consent is required and calls the listener once it
        // is dismissed or not needed.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener)
    }
}
