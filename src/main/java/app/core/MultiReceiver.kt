/*
 * Serves as one BroadcastReceiver for many unrelated broadcasts, picking the handling by the kind
 * fixed at construction. Each branch casts obj to the type it needs, so obj and kind must be
 * paired correctly or the cast throws ClassCastException. Several branches dereference the intent
 * with !!, so a null intent throws there; kind 1 is the only branch that checks for null. Some
 * branches write results into fields of obj or static fields, and others forward to methods of obj
 * or start an activity.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.google.android.gms.ads.internal.util.client.zzl
import com.google.android.gms.ads.internal.util.zzci
import com.google.android.gms.ads.internal.util.zzd
import com.google.android.gms.ads.internal.util.zzs
import com.google.android.gms.internal.ads.zzavm
import com.google.android.gms.internal.ads.zzaxm
import com.google.android.gms.internal.ads.zzdv
import com.google.android.gms.internal.ads.zzeh
import com.google.android.gms.internal.ads.zzfka
import com.google.android.gms.internal.ads.zzfkp
import com.google.android.gms.internal.ads.zzob
import com.google.android.gms.internal.ads.zzog
import java.util.Objects

class MultiReceiver(private val obj: Any, private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {

            0 -> {
                // The home key reason and the recents reason are both reported under the homekey
                // label; other reasons and a missing extra are ignored.
                val reason = intent!!.getStringExtra("reason")
                if ("homekey" == reason || "recentapps" == reason) {
                    (obj as PermissionHost).trackClick("homekey")
                }
            }

            1 -> {
                if (intent != null) {
                    // A missing id reads as -1, so it matches only an ad whose flowId is -1;
                    // broadcasts that carry another ad's id are ignored.
                    val flowId = intent.getLongExtra("flow_broadcast_identifier", -1)
                    val ad = obj as AdObject2
                    if (ad.flowId == flowId) {
                        // Actions other than show, dismiss and click are ignored.
                        val action = intent.getAction()
                        if ("com.renrafen.action.interstitial.show".equals(action)) {
                            ad.lifecycleListener.onShow(ad)
                        } else if ("com.renrafen.action.interstitial.dismiss".equals(action)) {
                            // Unregistering here means no later broadcast reaches this receiver
                            // once the ad is dismissed.
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                            ad.lifecycleListener.onDismiss(ad)
                        } else if ("com.renrafen.action.interstitial.click".equals(action)) {
                            ad.lifecycleListener.onClick(ad)
                        }
                    }
                }
            }

            2 -> {
                val target = obj as zzavm
                target.c()
            }

            3 -> {
                val target = obj as zzaxm
                target.c(3)
            }

            4 -> {
                val registry = obj as zzci
                synchronized(registry) {
                    // Matches are gathered first, so a receiver that changes registry.b inside its
                    // onReceive does not disturb the loop over the map. The lock is held during
                    // dispatch.
                    val list = ArrayList<BroadcastReceiver>()
                    for ((key, value) in registry.b.entries) {
                        // Only the action is matched against each IntentFilter; categories and
                        // data are not checked.
                        if ((value as IntentFilter).hasAction(intent!!.getAction())) {
                            list.add(key as BroadcastReceiver)
                        }
                    }
                    for (i in list.indices) {
                        list[i].onReceive(context, intent)
                    }
                }
            }

            5 -> {
                // Stays 0 when there is no ConnectivityManager or the lookup throws
                // SecurityException; otherwise the codes follow the notes beside them.
                var intExtractedFromSignals = 0
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                if (connectivityManager != null) {
                    try {
                        val networkInfo: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            intExtractedFromSignals = 1 // 网络不可用
                        } else {
                            var type = networkInfo.getType()
                            when (type) {
                                ConnectivityManager.TYPE_WIFI -> intExtractedFromSignals = 2 // 网络在 Wi-fi 下
                                // WiMAX shares code 5 with LTE.
                                ConnectivityManager.TYPE_WIMAX -> intExtractedFromSignals = 5
                                ConnectivityManager.TYPE_ETHERNET -> intExtractedFromSignals = 7 // 网络在以太网下
                                ConnectivityManager.TYPE_MOBILE,
                                ConnectivityManager.TYPE_MOBILE_DUN,
                                ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                                    // For mobile types the subtype decides the code, so EDGE gives
                                    // 3 and HSPA gives 4.
                                    type = networkInfo.getSubtype()
                                    intExtractedFromSignals = when (type) {
                                        TelephonyManager.NETWORK_TYPE_GPRS,
                                        TelephonyManager.NETWORK_TYPE_EDGE -> 3 // 网络在 2G 下
                                        TelephonyManager.NETWORK_TYPE_UMTS,
                                        TelephonyManager.NETWORK_TYPE_CDMA,
                                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                                        TelephonyManager.NETWORK_TYPE_1xRTT,
                                        TelephonyManager.NETWORK_TYPE_HSDPA,
                                        TelephonyManager.NETWORK_TYPE_HSUPA,
                                        TelephonyManager.NETWORK_TYPE_HSPA,
                                        TelephonyManager.NETWORK_TYPE_IDEN,
                                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                                        TelephonyManager.NETWORK_TYPE_EHRPD,
                                        TelephonyManager.NETWORK_TYPE_HSPAP,
                                        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4 // 网络在 3G 下
                                        TelephonyManager.NETWORK_TYPE_LTE -> 5 // 网络在 4G 下
                                        TelephonyManager.NETWORK_TYPE_IWLAN -> 2 // 网络在 Wi-fi 下
                                        // NR gives 9 only when zzeh.a_5 is at least 29, and 0
                                        // otherwise.
                                        TelephonyManager.NETWORK_TYPE_NR -> if (zzeh.a_5 >= 29) 9 /* 网络在 5G 下 */ else 0
                                        else -> 6 // 网络可用但未知
                                    }
                                }
                                // Bluetooth and every unlisted connection type both give 8.
                                ConnectivityManager.TYPE_BLUETOOTH -> intExtractedFromSignals = 8 // 网络在蓝牙下
                                else -> intExtractedFromSignals = 8
                            }
                        }
                    } catch (ex: SecurityException) {
                        intExtractedFromSignals = 0
                    }
                }

                val networkObserver = obj as zzdv

                // Code 5 with zzeh.a_5 at least 31 is not reported directly. Instead a
                // DisplayInfoListener wrapping the observer is registered and then unregistered,
                // and any RuntimeException there, including a missing telephony service, falls
                // back to reporting 5.
                if (zzeh.a_5 >= 31 && intExtractedFromSignals == 5) {
                    try {
                        val telephonyManager = (context.getSystemService("phone") as TelephonyManager? ?: throw NullPointerException())
                        val listener = DisplayInfoListener(networkObserver)
                        telephonyManager.registerTelephonyCallback(context.mainExecutor, listener)
                        telephonyManager.unregisterTelephonyCallback(listener)
                    } catch (ignored: RuntimeException) {
                        zzdv.c(networkObserver, 5)
                    }
                } else {
                    zzdv.c(networkObserver, intExtractedFromSignals)
                }
            }

            6 -> {
                val screenObserver = obj as zzfka
                // Screen off passes true and screen on passes false, and the same value is then
                // stored in b; other actions change nothing.
                if (intent!!.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    screenObserver.a(true, screenObserver.c)
                    screenObserver.b = true
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    screenObserver.a(false, screenObserver.c)
                    screenObserver.b = false
                }
            }

            7 -> {
                // Skips the sticky value replayed at registration, so only later changes are
                // handled.
                if(!isInitialStickyBroadcast()){
                    val audioReceiver = obj as zzog
                    val receivedState = zzob.c(context, intent, audioReceiver.h, audioReceiver.g)
                    audioReceiver.b(receivedState)
                }
            }

            8 -> {
                val adsUtil = obj as zzs
                // Objects.equals tolerates a null action. User present sets e, screen off clears
                // it, and any other action leaves it unchanged.
                val userPresent = Objects.equals(intent!!.getAction(), Intent.ACTION_USER_PRESENT)
                if (userPresent) {
                    adsUtil.e = true
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    adsUtil.e = false
                }
            }

            9 -> {
                val activity = obj as CustomTabActivity
                // Any broadcast of this kind closes the activity.
                activity.finish()
            }

            10 -> {
                if (intent!!.action === "android.media.action.HDMI_AUDIO_PLUG") {
                    // Plug state 0 stores 1 and state 1 stores 2. A missing extra reads as -1 and,
                    // like any other value, leaves zzfkp.a unchanged.
                    val int = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1)
                    if (int == 0) {
                        zzfkp.a = 1
                    } else if (int == 1) {
                        zzfkp.a = 2
                    }
                }
            }
            11 -> {
                zzl.zzi()
                zzd.zza(context)
            }
            else -> {
                // Any kind outside 0 to 11 lands here. CLEAR_TOP with SINGLE_TOP hands the intent
                // to the existing instance instead of stacking a new one.
                val activity = obj as CustomTabMainActivity
                val newIntent = Intent(activity, CustomTabMainActivity::class.java)
                newIntent.setAction(CustomTabMainActivity.A)
                // Only this one string extra is carried over; if it is missing, null is stored
                // under the key.
                newIntent.putExtra(CustomTabMainActivity.y, intent!!.getStringExtra(CustomTabMainActivity.y))
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(newIntent)
            }
        }
    }

}
