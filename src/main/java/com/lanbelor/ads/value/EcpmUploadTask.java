/*
 * Holds ad impression events until an ecpm is known for their placement, then reports each event
 * with that value. onImpression posts numbered messages to a handler on a dedicated background
 * thread. As a result, the in-memory map of pending events and its SharedPreferences copy, keyed
 * by placement id with a JSON array per key, are touched by the shown code only on that thread.
 * Message 3 records an event, 4 reports a placement with the ad's own ecpm, 2 reports pending
 * placements whose configured ads carry a positive ecpm, and 1 reloads persisted events into
 * memory. Reporting removes the placement from both stores and passes each event to EcpmReporter.
 */
package com.lanbelor.ads.value;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.config.GlobalConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.lanbelor.ads.data.AdData;
import com.lanbelor.ads.data.ControllerData;

import app.core.AdConfig;
import app.core.AdConfigManager;
import app.core.AdDispatcher;
import app.core.AdStyleMapper;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 临时上报 ECPM 异步任务
 * <p>
 *      ◆ 记录未及时返回 ecpm 的广告事件<br/>
 *      ◆ 执行查询广告 CPM 值动作<br/>
 *      ◆ 上报 ECPM 事件
 * </p>
 */
public final class EcpmUploadTask {
    /**
     * The single shared instance; creating it starts the worker thread when the class is
     * initialized.
     */
    public static final EcpmUploadTask instance = new EcpmUploadTask();

    public Context context;
    /**
     * Maps a placement id to the events still waiting for an ecpm; preferences hold the same set
     * as JSON under the same key.
     */
    public HashMap<String, Set<EcpmEventBean>> pendingEcpmEvents;
    public Handler handler;
    public volatile boolean running;

    public EcpmUploadTask() {
        this.pendingEcpmEvents = new HashMap<>();
        this.context = GlobalConfig.getInstance().getGlobalContext();

        // Started before its looper is read, because getLooper waits for a started thread to
        // create its looper.
        HandlerThread thread = new HandlerThread("Ad_Ecpm_Temporary_WorkThreadExecutor");
        thread.start();

        this.handler = new ReportHandler(thread.getLooper());
    }

    /**
     * A shown ad: its event is recorded (3), then reported with the ad's own ecpm (4), or, while that
     * is unknown, matched against the config's ecpm for its placement (2).
     */
    public void onImpression(AdDispatcher ad) {
        // The placement id is captured now, so the event stays keyed to the placement the ad had
        // at impression time.
        PendingEvent event = new PendingEvent(ad.getPlacementId(), ad);
        // One handler runs messages in send order, so the event is stored (3) before the report
        // (4) drains its placement; in the reverse order the report would find nothing and the
        // event would stay pending.
        handler.obtainMessage(3, event).sendToTarget();
        if (ad.ecpm > 0) {
            handler.obtainMessage(4, event).sendToTarget();
        } else {
            // Triggers a scan of every pending placement against the loaded config, not just this
            // ad's placement.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 记录并上报广告事件的 ecpm 值
     */
    private final class ReportHandler extends Handler {

        public ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Rebuilds memory from disk; each value is the JSON written by case 3, hence
                    // the String cast.
                    SharedPreferences sp = context.getSharedPreferences("_lib_ad_sp_ecpm_temporary", Context.MODE_PRIVATE);
                    Map<String, ?> localData = sp.getAll();
                    if (localData != null && localData.size() > 0) {
                        Set<String> keys = localData.keySet();
                        for (String key : keys) {
                            String json = (String) localData.get(key);
                            Set<EcpmEventBean> events = EcpmEventBean.json2Set(json);
                            // Loops over a copy, because removing from the set being iterated
                            // would throw ConcurrentModificationException.
                            Set<EcpmEventBean> clones = new HashSet<>(events);
                            for (EcpmEventBean event : clones) {
                                if (EcpmEventFilter.shouldDiscard(event)) {
                                    events.remove(event);
                                }
                            }

                            // A key whose events were all discarded stays in the map with an empty
                            // set, and the filtered set is not written back to preferences.
                            pendingEcpmEvents.put(key, events);
                        }
                    }
                    break;
                case 2:
                    List<AdData> ads = new ArrayList<>();
                    // Flattens the non-null ads of every configured controller into one list, so
                    // each placement can be checked against all of them.
                    Map<String, ControllerData> configs = AdConfigManager.getInstance().loadConfig();
                    if (configs != null && configs.size() > 0) {
                        for (Map.Entry<String, ControllerData> config : new HashMap<>(configs).entrySet()) {
                            ControllerData configData = config.getValue();
                            if (configData == null || configData.getAdList() == null || configData.getAdList().size() == 0) {
                                continue;
                            }

                            List<AdData> AdDatas = configData.getAdList();
                            for (AdData data : AdDatas) {
                                if (data != null) {
                                    ads.add(data);
                                }
                            }
                        }
                    }

                    // Entries are copied because reportEcpm removes keys from pendingEcpmEvents
                    // inside this loop.
                    Set<Map.Entry<String, Set<EcpmEventBean>>> events = new HashSet<>(pendingEcpmEvents.entrySet());
                    for (Map.Entry<String, Set<EcpmEventBean>> entry : events) {
                        for (AdData ad :ads) {
                            String placementId = entry.getKey();
                            double ecpm = ad.getEcpm();

                            // The first ad in list order with a positive ecpm wins. With pending
                            // "p1" and ads A(p1, 0), B(p1, 2.5), C(p1, 3.0), A is skipped, B
                            // reports every p1 event at 2.5, and C finds nothing left; a placement
                            // with no such ad stays pending.
                            if (ecpm > 0 && TextUtils.equals(placementId, ad.getPlacementId())) {
                                reportEcpm(placementId, ecpm);
                            }
                        }
                    }

                    break;
                case 3:
                    PendingEvent event = (PendingEvent) msg.obj;
                    String placementId = event.placementId;
                    // Events accumulate per placement; EcpmEventBean does not override equals or
                    // hashCode, so each recorded impression is a separate element.
                    Set<EcpmEventBean> beans = pendingEcpmEvents.get(placementId);
                    if (beans == null) {
                        beans = new HashSet<>();
                    }
                    beans.add(EcpmEventBean.from(event.adEvent));

                    pendingEcpmEvents.put(placementId, beans);

                    String json = EcpmEventBean.set2Json(beans);

                    // The whole set is rewritten under the placement key, so the stored copy
                    // matches memory after each record; apply writes asynchronously.
                    context.getSharedPreferences("_lib_ad_sp_ecpm_temporary", Context.MODE_PRIVATE)
                            .edit()
                            .putString(placementId, json)
                            .apply();
                    break;
                case 4:
                    PendingEvent pending = (PendingEvent) msg.obj;
                    String id = pending.placementId;
                    // This value comes from the ad at impression time and is applied to every
                    // pending event of the placement, including older ones.
                    double adEcpm = pending.adEvent.ecpm;

                    reportEcpm(id, adEcpm);

                    break;
                default:
                    break;
            }
        }

        /**
         * Drains a placement from both stores before reporting, so a second call for the same
         * placement reports nothing.
         */
        private void reportEcpm(@NonNull String placementId, double ecpm) {
            // remove data from sharedPreferences and memory
            context.getSharedPreferences("_lib_ad_sp_ecpm_temporary", Context.MODE_PRIVATE)
                    .edit()
                    .remove(placementId)
                    .apply();
            Set<EcpmEventBean> pendingEvents = pendingEcpmEvents.remove(placementId);

            if (pendingEvents != null && pendingEvents.size() > 0) {
                for (EcpmEventBean bean : pendingEvents) {
                    // Stores the raw value; the bean's getEcpm returns it divided by 1000.
                    bean.setEcpm(ecpm);
                    EcpmReporter.report(bean);
                }
            }
        }
    }

    /**
     * Carries an ad and its placement id from onImpression to the handler thread as the message
     * object.
     */
    public static final class PendingEvent {
        public final String placementId;
        @NonNull
        public final AdDispatcher adEvent;

        public PendingEvent(String placementId, @NonNull AdDispatcher adEvent) {
            this.placementId = placementId;
            this.adEvent = adEvent;
        }
    }

    @Keep
    public static class EcpmEventBean {
        private String ad_style;
        /**
         * 广告平台
         */
        private String ad_platform;
        /**
         * 生成当前广告的应用ID
         */
        private String ad_amber_app_id;
        /**
         * 广告ID
         */
        private String ad_unit_id;
        /**
         * Placement ID
         */
        private String ad_placement_id;
        /**
         * 事件发生的时间
         */
        private long ad_event_time;
        /**
         * 广告位阶
         */
        private String ad_step;
        /**
         * 广告加载方式
         */
        private String ad_load_method;
        /**
         * ecpm
         * <p>
         *     {@link #getEcpm()} 返回的值*1000.0
         * </p>
         */
        private double ecpm;

        /**
         * Copies the ad's controller config into flat string fields; the event time is taken when
         * the handler records the event, not when onImpression is called.
         */
        private EcpmEventBean(@NonNull AdDispatcher adEventInfo) {
            AdConfig config = adEventInfo.ownerController.adConfig;
            this.ad_style = AdStyleMapper.getTypeName(config.adType);
            this.ad_platform = String.valueOf(config.platformId);
            this.ad_amber_app_id = adEventInfo.ownerController.adManager.amberAppId;
            this.ad_unit_id = config.unitId;
            this.ad_placement_id = adEventInfo.getPlacementId();
            this.ad_event_time = System.currentTimeMillis();
            // Position of the owner controller within its own controllers list; indexOf yields -1,
            // stored as "-1", when it is absent.
            this.ad_step = String.valueOf(adEventInfo.ownerController.controllers.indexOf(adEventInfo.ownerController));
            this.ad_load_method = String.valueOf(config.loadMethod);
            // Provisional value, replaced in reportEcpm by the value the placement is reported at.
            this.ecpm = adEventInfo.ecpm;
        }

        @NonNull
        public static final EcpmEventBean from(@NonNull AdDispatcher adEventInfo) {
            return new EcpmEventBean(adEventInfo);
        }

        @NonNull
        public static final Set<EcpmEventBean> json2Set(@Nullable String json) {
            Set<EcpmEventBean> beans = new HashSet<>();
            if (TextUtils.isEmpty(json)) {
                return beans;
            }

            Gson gson = new Gson();
            try {
                StringReader strReader = new StringReader(json);
                JsonElement jsonElement;

                try {
                    JsonReader jsonReader = new JsonReader(strReader);
                    jsonElement = JsonParser.parseReader(jsonReader);
                    Objects.requireNonNull(jsonElement);
                    // The string must hold exactly one JSON value; trailing content is rejected as
                    // a syntax error.
                    if (!(jsonElement instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }

                // getAsJsonArray throws when the top level is not an array, for example a JSON
                // null or an object, and that exception is caught below.
                for (JsonElement element : jsonElement.getAsJsonArray()) {
                    Object obj = element == null ? null : gson.fromJson(new JsonTreeReader(element), EcpmEventBean.class);
                    beans.add(EcpmEventBean.class.cast(obj));
                }
            } catch (Exception ignore) {}

            return beans;
        }

        @NonNull
        public static final String set2Json(@Nullable Set<EcpmEventBean> beans) {
            Gson gson = new Gson();

            try {
                // Gson serializes fields rather than getters, so the stored JSON holds the
                // unscaled ecpm field.
                String json = gson.toJson(beans);
                if (!TextUtils.isEmpty(json)) {
                    return json;
                }
            } catch (Exception ignore) {}

            // Fallback used when serialization throws or yields an empty string.
            return "[]";
        }

        public String getAd_style() {
            return ad_style;
        }

        public void setAd_style(String ad_style) {
            this.ad_style = ad_style;
        }

        public String getAd_platform() {
            return ad_platform;
        }

        public void setAd_platform(String ad_platform) {
            this.ad_platform = ad_platform;
        }

        public String getAd_amber_app_id() {
            return ad_amber_app_id;
        }

        public void setAd_amber_app_id(String ad_amber_app_id) {
            this.ad_amber_app_id = ad_amber_app_id;
        }

        public String getAd_unit_id() {
            return ad_unit_id;
        }

        public void setAd_unit_id(String ad_unit_id) {
            this.ad_unit_id = ad_unit_id;
        }

        public String getAd_placement_id() {
            return ad_placement_id;
        }

        public void setAd_placement_id(String ad_placement_id) {
            this.ad_placement_id = ad_placement_id;
        }

        public long getAd_event_time() {
            return ad_event_time;
        }

        public void setAd_event_time(long ad_event_time) {
            this.ad_event_time = ad_event_time;
        }

        public String getAd_step() {
            return ad_step;
        }

        public void setAd_step(String ad_step) {
            this.ad_step = ad_step;
        }

        public String getAd_load_method() {
            return ad_load_method;
        }

        public void setAd_load_method(String ad_load_method) {
            this.ad_load_method = ad_load_method;
        }

        /**
         * Scaled down from the stored field, while setEcpm stores its argument as is:
         * setEcpm(2500.0) makes this return 2.5.
         */
        public double getEcpm() {
            return ecpm / 1000.0;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public String toString() {
            // Prints the unscaled ecpm field, not the getter value.
            return "Bean{" +
                    "ad_style='" + ad_style + '\'' +
                    ", ad_platform='" + ad_platform + '\'' +
                    ", ad_amber_app_id='" + ad_amber_app_id + '\'' +
                    ", ad_unit_id='" + ad_unit_id + '\'' +
                    ", ad_placement_id='" + ad_placement_id + '\'' +
                    ", ad_event_time=" + ad_event_time +
                    ", ad_step='" + ad_step + '\'' +
                    ", ad_load_method='" + ad_load_method + '\'' +
                    ", ecpm=" + ecpm +
                    '}';
        }
    }
}
