/*
 * Supplies one fixed tag string and a static slot for a shared instance.
 */
package app.core;

public final class DeactivatedCollectionFlag extends AnalyticsUtils {
    public static DeactivatedCollectionFlag instance;

    @Override
    public final String getTag() {
        return "firebase_performance_collection_deactivated";
    }
}
