package weather.forecast.base

/**
 * GRANT_FINE and GRANT_COARSE apply only to location requests on Android 12 and later. DENY still
 * allows another request. After FOREVER_DENY, only the Settings screen can re-enable the
 * permission.
 */
enum class PermissionResult {
    /**
     * All requested permissions are GRANTED
     */
    GRANT,

    /**
     * Android 12+ Only — The system returned "Allow precise"
     *
     * Behavior:
     * - Android 12 decides by itself based on user tapped option on grant permission location popover:
     *     - "Allow precise"    → ACCESS_FINE_LOCATION granted
     *     - "Allow approximate" → Only ACCESS_COARSE_LOCATION granted
     *
     * - This case is reported ONLY when user grant location permissions & the system has granted ACCESS_FINE_LOCATION.
     */
    GRANT_FINE,

    /**
     * Android 12+ Only — The system returned "Allow approximate"
     *
     * Behavior:
     * - Android 12 decides by itself based on user tapped option on grant permission location popover:
     *     - "Allow precise"    → ACCESS_FINE_LOCATION granted
     *     - "Allow approximate" → Only ACCESS_COARSE_LOCATION granted
     *
     * - This case is reported ONLY when user grant location permissions & the system has granted ACCESS_COARSE_LOCATION.
     */
    GRANT_COARSE,

    /**
     * User denied the permission request once.
     *
     * Behavior:
     * - Permission request was shown and the user clicked “Deny”.
     * - Android has NOT permanently blocked the permission.
     */
    DENY,

    /**
     * User denied the request AND also checked “Don’t ask again.”
     *
     * Behavior:
     * - Android will NOT show the permission dialog again.
     *
     * Recovery:
     * - Direct the user to Settings → App → Permissions to re-enable it.
     */
    FOREVER_DENY,
}
