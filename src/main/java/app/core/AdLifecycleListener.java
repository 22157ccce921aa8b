/*
 * Callbacks an AdController reports to on error, load and show, plus two state queries for loading
 * and showing.
 */
package app.core;

public interface AdLifecycleListener {
    boolean isLoading();
    boolean isShowing();

    void onAdError(AdController adController);
    void onAdLoaded(AdController adController);
    void onAdShown(AdController adController);
}
