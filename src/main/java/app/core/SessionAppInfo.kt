/*
 * Value holder for a session's application details: the three constructor values plus the device
 * model, the OS release and an SDK version string, all set once in init. equals, hashCode and
 * toString are written by hand over the same six fields. Two instances built on one device from
 * equal inputs therefore compare equal and hash alike.
 */
package app.core

import android.os.Build
import com.google.firebase.sessions.LogEnvironment

class SessionAppInfo(
    val appId: String,
    val logEnvironment: LogEnvironment,
    val androidAppInfo: AndroidApplicationInfo
) {
    val deviceModel: String
    val sessionSdkVersion: String
    val osVersion: String

    init {
        this.deviceModel = Build.MODEL
        // A fixed literal, not read from the runtime.
        this.sessionSdkVersion = "2.1.2"
        this.osVersion = Build.VERSION.RELEASE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SessionAppInfo) {
            return false
        }
        return appId == other.appId &&
                deviceModel == other.deviceModel &&
                sessionSdkVersion == other.sessionSdkVersion &&
                osVersion == other.osVersion &&
                logEnvironment == other.logEnvironment &&
                androidAppInfo == other.androidAppInfo
    }

    override fun hashCode(): Int {
        val result = appId.hashCode()
        // A standard 31-multiplier fold in field order. It must keep covering exactly the fields
        // that equals compares, or equal objects could hash differently.
        return ((((result * 31 + deviceModel.hashCode()) * 31 + sessionSdkVersion.hashCode()) * 31 + osVersion.hashCode()) * 31 + logEnvironment.hashCode()) * 31 + androidAppInfo.hashCode()
    }

    override fun toString(): String {
        // The printed label is ApplicationInfo, not the class's own name.
        return "ApplicationInfo(appId=$appId, deviceModel=$deviceModel, sessionSdkVersion=$sessionSdkVersion, osVersion=$osVersion, " +
                "logEnvironment=$logEnvironment, androidAppInfo=$androidAppInfo)"
    }
}
