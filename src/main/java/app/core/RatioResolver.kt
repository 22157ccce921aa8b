package app.core

class RatioResolver(
    private val localOverrideSettings: SettingSource,
    private val remoteSettings: SettingSource,
) {
    // The local override wins if it lies in 0..1, then the remote value, else 1.0
    fun resolveRatio(): Double {
        val localOverride = localOverrideSettings.ratio()
        // Out-of-range values such as 1.5 or -0.2 are skipped, not clamped, so the next source is
        // tried.
        if (localOverride != null && localOverride.toDouble() >= 0.0 && localOverride.toDouble() <= 1.0) {
            return localOverride.toDouble()
        }
        val remote = remoteSettings.ratio()
        if (remote != null && remote.toDouble() >= 0.0 && remote.toDouble() <= 1.0) {
            return remote.toDouble()
        }
        // This is also the result when both sources return null.
        return 1.0
    }

    // Loads the local override settings first, then the remote ones
    suspend fun resolveRatioSuspend() {
        localOverrideSettings.load()
        remoteSettings.load()
    }
}
