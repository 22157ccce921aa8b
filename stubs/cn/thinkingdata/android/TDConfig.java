// Stand-in for ThinkingData's TDConfig (cn.thinkingdata.android:ThinkingAnalyticsSDK), which no
// registry here serves: it only keeps what it is given. Only the members the code calls.
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {
    public enum ModeEnum { NORMAL, DEBUG }

    public final String appId;
    public final String serverUrl;
    public ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl, String name, String debugUrl) {
        return new TDConfig(appId, debugUrl);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
