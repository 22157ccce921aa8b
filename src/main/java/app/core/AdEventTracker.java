/*
 * Turns ad lifecycle callbacks into analytics events and stored frequency records, but only when
 * mode is 0; any other mode makes each callback a no-op. Each handler first checks that the ad is
 * an ImpressionEvent and that the inherited action matches the direction it handles: OUT for show,
 * show failure, reward and click, and IN for load failure. It then rebuilds a parameter map from
 * CommonUtils2.getAdParams plus the tracking data's base fields, picks an event name from adFlag
 * and passes both to logEvent. Show and click also append the current time to a JSON timestamp
 * list in shared preferences and hand that list to AdLimitConfig while holding its lock.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.lanbelor.ads.ad.listener.delegate.core.Action;
import com.lanbelor.ads.config.limit.AdLimitConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class AdEventTracker extends AdEventListener {
    // 0 reports tracking events
    public final int mode;

    public AdEventTracker(Action action, int mode) {
        super(action);
        this.mode = mode;
    }

    private final void skipEvent(AdDispatcher ad) {
    }

    /**
     * Mode 0 sets the tracking state: false for IN, true for OUT.
     */
    public final void d(AdDispatcher ad) {
        switch (mode) {
            case 0:
                if (ad instanceof ImpressionEvent) {
                    Action action = this.action;
                    Action inAction = Action.IN;
                    // Any action other than IN or OUT leaves the tracking state untouched.
                    if (action == inAction) {
                        ((ImpressionEvent) ad).getTrackingData().updateState(false);
                    } else if (action == Action.OUT) {
                        ((ImpressionEvent) ad).getTrackingData().updateState(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void f(AdDispatcher ad) {
        switch (mode) {
            case 0:
                // Only an OUT tracker clears the label, and it sets it to the empty string rather
                // than null.
                if (ad instanceof ImpressionEvent && this.action == Action.OUT) {
                    ((ImpressionEvent) ad).getTrackingData().setLabel("");
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdShowFailed(AdDispatcher ad, AdErrorResult adError) {
        switch (mode) {
            case 0:
        // Unlike the other handlers, this one copies the params into a new HashMap instead of
        // reusing data.params, so the map kept on the tracking data is not cleared or changed
        // here.
        if (ad instanceof ImpressionEvent && this.action == Action.OUT) {
                    AdTrackingData data = ((ImpressionEvent) ad).getTrackingData();
                    Context context = data.context;
                    Map params = CommonUtils2.getAdParams(context);

            HashMap hashMap = new HashMap(params);
            data.putBaseParams(hashMap);
            // adFlag is sent as its decimal text, so 3 becomes "3"; the error message is passed
            // through unchanged.
            hashMap.put("ad_flag", String.valueOf(data.adFlag));
            hashMap.put("ad_err_msg", adError.message);
            data.logEvent("ad_fail_impression", hashMap, true);
            Map vararg = hashMap;
            Logger3.log("send_ad_fail_impression_" + vararg.toString(), null);
        }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdRewarded(AdDispatcher ad) {
        switch (mode) {
            case 0:
        if (ad instanceof ImpressionEvent && this.action == Action.OUT) {
            AdTrackingData data = ((ImpressionEvent) ad).getTrackingData();
            // data.params is shared across events, so it is cleared first to drop keys left by an
            // earlier event, such as click_for_imp_time from a click.
            HashMap hashMap = data.params;
            hashMap.clear();
            Map params = CommonUtils2.getAdParams(data.context);

            hashMap.putAll(params);
            data.putBaseParams(hashMap);
            // Milliseconds since the fill: filled at 10000 and rewarded at 12500 gives "2500".
            hashMap.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - data.filledTime));
            data.logEvent("r_ad_rewarded", hashMap, false);
            Map vararg = hashMap;
            Logger3.log("send_rewarded_" + vararg.toString(), null);
        }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAdLoadFailed(Object ad, AdErrorResult adError) {
        switch (mode) {
            case 0:
        if (ad instanceof ImpressionEvent && this.action == Action.IN) {
            // Load failures are reported against the owner controller's tracking data, not the
            // ad's own; if the owner is not an ImpressionEvent, nothing is logged.
            AdController2 controller = ((AdDispatcher) ad).ownerController;
            if (controller instanceof ImpressionEvent) {
                AdTrackingData data = ((ImpressionEvent) controller).getTrackingData();
                HashMap hashMap = data.params;
                hashMap.clear();
                Map params = CommonUtils2.getAdParams(data.context);

                hashMap.putAll(params);
                data.putBaseParams(hashMap);
                hashMap.put("ad_err_msg", adError.message);
                int i = data.adFlag;
                // adFlag values 1 to 5 map to n_error, i_ad_error, b_ad_error, r_ad_error and
                // f_ad_error, so 4 gives r_ad_error. Any other value keeps whatever eventName the
                // data already held, so the event goes out under the name set by an earlier
                // callback.
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i == 5) {
                                    data.eventName = "f_ad_error";
                                }
                            } else {
                                data.eventName = "r_ad_error";
                            }
                        } else {
                            data.eventName = "b_ad_error";
                        }
                    } else {
                        data.eventName = "i_ad_error";
                    }
                } else {
                    data.eventName = "n_error";
                }
                String eventName = data.eventName;
                data.logEvent(eventName, hashMap, false);
                Map vararg = hashMap;
                Logger3.log("send_error_" + vararg.toString(), null);
            }
        }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdShown(AdDispatcher ad) {
        switch (mode) {
            case 0:
                if (ad instanceof ImpressionEvent) {
                    Action action = this.action;
                    Action outAction = Action.OUT;
                    if (action == outAction) {
                        AdTrackingData data = ((ImpressionEvent) ad).getTrackingData();
                        // Only the first show sets impressionTime, so a later click measures
                        // click_for_imp_time from that first show.
                        if (data.impressionTime == 0) {
                            data.impressionTime = System.currentTimeMillis();
                        }
                        data.params.clear();
                        Map params = CommonUtils2.getAdParams(data.context);
                        data.params.putAll(params);
                        data.putBaseParams(data.params);
                        int i = data.adFlag;
                        // Same adFlag mapping as for load failures, but with impression names, so
                        // 2 gives i_ad_impression.
                        if (i != 1) {
                            if (i != 2) {
                                if (i != 3) {
                                    if (i != 4) {
                                        if (i == 5) {
                                            data.eventName = "f_ad_impression";
                                        }
                                    } else {
                                        data.eventName = "r_ad_impression";
                                    }
                                } else {
                                    data.eventName = "b_ad_impression";
                                }
                            } else {
                                data.eventName = "i_ad_impression";
                            }
                        } else {
                            data.eventName = "n_impression";
                        }
                        // The request-to-fill delay: requested at 1000 and filled at 1600 gives
                        // "600".
                        data.params.put("ad_re_time", String.valueOf(data.filledTime - data.requestTime));
                        data.params.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - data.filledTime));
                        data.putExtraParams(data.params);
                        data.logEvent(data.eventName, data.params, true);
                        Map vararg = data.params;
                        Logger3.log("send_impression_" + vararg.toString(), null);
                        AdLimitConfig limitConfig = AdLimitConfig.get(data.context);
                        // The lock covers the whole read, append and write of the stored list plus
                        // the updateTimestamps call, so two shows passing through here cannot read
                        // the same list and lose a timestamp.
                        limitConfig.lock.lock();
                        Context context = limitConfig.context;
                        String timestampString = PreferenceStore2.getPreferences(context)
                                .getString("preference_ad_impression_timestamp_list", "[]");
                        LinkedList linkedList = null;
                        try {
                            // Timestamps are stored as JSON strings because of the STRING long
                            // policy used when writing, so each element is parsed back with
                            // Long.parseLong. A non-string or non-numeric element throws and lands
                            // in the catch.
                            LinkedList<String> timestamps = new Gson().fromJson(timestampString, LinkedList.class);
                            // An empty stored list "[]" leaves linkedList null, the same outcome
                            // as a missing key.
                            if (timestamps != null && timestamps.size() > 0) {
                                LinkedList parsed = new LinkedList();
                                for (String time : timestamps) {
                                    parsed.add(Long.parseLong(time));
                                }
                                linkedList = parsed;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unreadable data is replaced by an empty list so the next show does
                            // not fail on the same value.
                            context.getSharedPreferences("AmberAd_Preference", 0).edit()
                                    .putString("preference_ad_impression_timestamp_list", "[]").apply();
                        }
                        // Start over when nothing valid was stored
                        if (linkedList == null) {
                            linkedList = new LinkedList();
                        }

                        linkedList.offer(System.currentTimeMillis());
                        // Keeps at most 50 timestamps: adding the 51st makes poll drop the oldest
                        // one at the head.
                        if (linkedList.size() > 50) {
                            linkedList.poll();
                        }

                        GsonBuilder jsonBuilder = new GsonBuilder();
                        // Each long is written as a JSON string, for example ["1234"], which is
                        // the form the parse above expects.
                        jsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
                        Gson jsonCodec = jsonBuilder.create();
                        context.getSharedPreferences("AmberAd_Preference", 0).edit()
                                .putString("preference_ad_impression_timestamp_list",
                                        jsonCodec.toJson(linkedList))
                                .apply();
                        limitConfig.updateTimestamps(limitConfig.impressionList, linkedList, 4096);
                        limitConfig.lock.unlock();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdClicked(AdDispatcher ad) {
        switch (mode) {
            case 0:
                if (ad instanceof ImpressionEvent && this.action == Action.OUT) {
                    AdTrackingData data = ((ImpressionEvent) ad).getTrackingData();

                    // The shared ActivityLifecycleRegistrar keeps this tracking data and a
                    // pending-click flag; a later click replaces both.
                    data.clickTime = System.currentTimeMillis();
                    ActivityLifecycleRegistrar activityLifecycleRegistrar = ActivityLifecycleRegistrar.INSTANCE;
                    activityLifecycleRegistrar.lastTrackingData = data;
                    activityLifecycleRegistrar.clickPending = true;
                    HashMap hashMap = data.params;
                    hashMap.clear();
                    Map params = CommonUtils2.getAdParams(data.context);

                    hashMap.putAll(params);
                    data.putBaseParams(hashMap);
                    // Click names follow the same adFlag mapping, so 5 gives f_ad_click.
                    int flag = data.adFlag;
                    if (flag != 1) {
                        if (flag != 2) {
                            if (flag != 3) {
                                if (flag != 4) {
                                    if (flag == 5) {
                                        data.eventName = "f_ad_click";
                                    }
                                } else {
                                    data.eventName = "r_ad_click";
                                }
                            } else {
                                data.eventName = "b_ad_click";
                            }
                        } else {
                            data.eventName = "i_ad_click";
                        }
                    } else {
                        data.eventName = "n_click";
                    }
                    data.params.put("ad_re_time", String.valueOf(data.filledTime - data.requestTime));
                    data.params.put("ad_to_filled_time", String.valueOf(System.currentTimeMillis() - data.filledTime));
                    // Time from the first impression to the click. If the ad was never shown,
                    // impressionTime is still 0 and the value is the whole current epoch time in
                    // milliseconds.
                    data.params.put("click_for_imp_time", String.valueOf(System.currentTimeMillis() - data.impressionTime));
                    data.putExtraParams(data.params);
                    data.logEvent(data.eventName, data.params, true);
                    Map vararg = data.params;
                    Logger3.log("send_click_" + vararg.toString(), null);
                    AdLimitConfig limitConfig = AdLimitConfig.get(data.context);

                    // Same locked read, append and write as for impressions, but using the click
                    // key and the click list.
                    limitConfig.lock.lock();
                    Context context = limitConfig.context;
                    String string = PreferenceStore2.getPreferences(context)
                            .getString("preference_ad_click_timestamp_list", "[]");
                    LinkedList linkedList = null;

                    try {
                        LinkedList<String> timestamps = new Gson().fromJson(string, LinkedList.class);
                        // As with impressions, an empty or missing list leaves linkedList null,
                        // and any bad element throws into the catch, which resets the stored
                        // value.
                        if (timestamps != null && timestamps.size() > 0) {
                            LinkedList parsed = new LinkedList();
                            for (String time : timestamps) {
                                parsed.add(Long.parseLong(time));
                            }
                            linkedList = parsed;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.getSharedPreferences("AmberAd_Preference", 0).edit()
                                .putString("preference_ad_click_timestamp_list", "[]").apply();
                    }
                    // Start over when nothing valid was stored
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                    }

                    linkedList.offer(System.currentTimeMillis());
                    // Capped at 50 entries, dropping the oldest, like the impression list.
                    if (linkedList.size() > 50) {
                        linkedList.poll();
                    }

                    GsonBuilder jsonBuilder = new GsonBuilder();
                    jsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
                    Gson jsonCodec = jsonBuilder.create();
                    context.getSharedPreferences("AmberAd_Preference", 0).edit()
                            .putString("preference_ad_click_timestamp_list",
                                    jsonCodec.toJson(linkedList)).apply();
                    limitConfig.updateTimestamps(limitConfig.clickList, linkedList, 4097);
                    limitConfig.lock.unlock();
                }
                break;
            default:
                break;
        }
    }
}
