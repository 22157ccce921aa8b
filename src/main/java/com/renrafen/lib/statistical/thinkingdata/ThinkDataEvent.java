/*
 * Sends analytics events and user properties to the ThinkingData SDK. init or initDebug creates
 * the shared SDK instance and identifies the device. Until one of them runs, onSendEvent returns
 * false and property updates are skipped. onSendEvent passes each event through privacy checks,
 * adds the advertising id and the optional value to a Bundle, converts it to JSON and tracks it;
 * logPurchase builds on it. Each property update also tries once to record the first-open
 * timestamp.
 */
package com.renrafen.lib.statistical.thinkingdata;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import app.core.AdIdentity;
import app.core.PreferenceStore2;

import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.device.DeviceId;
import com.renrafen.lib.statistical.AbsEventAble;
import com.renrafen.lib.statistical.privacy.PrivacyManager;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkDataEvent extends AbsEventAble {

    /**
     * This field is static and shared by every caller, and each init call replaces it.
     */
    private static ThinkingAnalyticsSDK mInstance;
    /**
     * Set once a positive first-open time is seen; after that, setDefaultUserProperty does
     * nothing.
     */
    private boolean isDefaultUserPropertySet;
    private static ThinkDataEvent mThinkDataEvent;

    public static ThinkDataEvent getInstance() {
        if (mThinkDataEvent == null) {
            synchronized (ThinkDataEvent.class) {
                if (mThinkDataEvent == null) {
                    mThinkDataEvent = new ThinkDataEvent();
                }
            }
        }
        return mThinkDataEvent;
    }

    /**
     * The flag is set before the SDK null check, so if the SDK is not yet initialised, later calls
     * do not send the timestamp either. A stored time of zero or less leaves the flag clear, so a
     * later update tries again.
     */
    private void setDefaultUserProperty() {
        if (isDefaultUserPropertySet) {
            return;
        }
        long firstOpenTime = PreferenceStore2.getFirstOpenTime();
        if (firstOpenTime > 0) {
            isDefaultUserPropertySet = true;
            if (null != mInstance) {
                JSONObject properties = new JSONObject();
                try {
                    properties.put("lib_first_open_timestamp", String.valueOf(firstOpenTime));
                    mInstance.user_set(properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both this method and transformBundle replace null with an empty Bundle, so a null input
     * always yields an empty JSON object.
     */
    private JSONObject transToBundle(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        return transformBundle(bundle);
    }

    @NonNull
    private JSONObject transformBundle(@Nullable Bundle bundle) {
        JSONObject properties = new JSONObject();
        if (bundle == null) {
            bundle = new Bundle();
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                // Null values are stored as empty strings.
                properties.put(key, value == null ? "" : value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    public void init(String url, String appId) {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        TDConfig config = TDConfig.getInstance(context, appId, url);
        mInstance = ThinkingAnalyticsSDK.sharedInstance(config);
        // All later events are tied to the device id set here.
        mInstance.identify(DeviceId.getDeviceId(context));
    }

    public void initDebug(String url, String appId, String debugUrl) {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        TDConfig config = TDConfig.getInstance(context, appId, url, "test", debugUrl);
        // Debug mode sends to the debug URL, and the enabled track log shows each event.
        config.setMode(TDConfig.ModeEnum.DEBUG);
        ThinkingAnalyticsSDK.enableTrackLog(true);
        mInstance = ThinkingAnalyticsSDK.sharedInstance(config);
        mInstance.identify(DeviceId.getDeviceId(context));
        mInstance.getDeviceId();
    }

    @Override
    public int getType() {
        return 128;
    }

    @Override
    public boolean onSendEvent(Context context, @NonNull String eventName, boolean isUserEvent, String value, Bundle bundle) {
        // The checks run in order: the SDK is initialised, the event name is not empty, and
        // privacy allows this kind of event. Any failure returns false without tracking.
        if (mInstance == null) {
            return false;
        }

        if (TextUtils.isEmpty(eventName)) {
            return false;
        }

        if (!PrivacyManager.getInstance().canSendEvent(context, isUserEvent)) {
            return false;
        }

        if (bundle == null) {
            bundle = new Bundle();
        }

        // A second check, with isUserEvent set to true, decides whether the advertising id is
        // attached under "u_ad". This applies even when the event itself is allowed as a non-user
        // event.
        if (PrivacyManager.getInstance().canSendEvent(context, true)) {
            String advId = AdIdentity.identifier(context);
            bundle.putString("u_ad", advId);
        }

        if (!TextUtils.isEmpty(value)) {
            // The value is stored under the event's own name. Example: event "level_end" with
            // value "5" adds the property level_end = "5".
            bundle.putString(eventName, value);
        }

        mInstance.track(eventName, transToBundle(bundle));
        return true;
    }

    public void updateUserProperty(String key, String value) {
        if (null != mInstance) {
            JSONObject properties = new JSONObject();
            try {
                // String.valueOf turns a null value into the text "null".
                properties.put(key, String.valueOf(value));
                mInstance.user_set(properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This runs even when the SDK is not initialised.
        setDefaultUserProperty();
    }

    public void updateUserPropertys(Context context, Map<String, String> params) {
        if (null != mInstance) {
            try {
                JSONObject properties = new JSONObject();
                // A null params map throws inside the try and is caught, so nothing is sent.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
                mInstance.user_set(properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setDefaultUserProperty();
    }

    @Override
    public void logPurchase(Context context, boolean isUserEvent, BigDecimal value, Currency currency) {
        Bundle bundle = new Bundle();
        if (value != null) {
            // The amount passes through float before becoming text; for example, 9.99 is sent as
            // "9.99".
            bundle.putString("ltv_value", String.valueOf(value.floatValue()));
        }
        if (currency != null) {
            bundle.putString("ltv_currency", currency.getCurrencyCode());
        }

        // A null value adds no event-name key, so "ltv_event" carries only the amount and currency
        // entries that were present.
        onSendEvent(context, "ltv_event", isUserEvent, null, bundle);
    }

    @Override
    public void logPurchase(Context context, BigDecimal value, Currency currency) {
        // isUserEvent comes from the base class's default sensitivity.
        logPurchase(context, getDefaultEventSensitivity(), value, currency);
    }

}
