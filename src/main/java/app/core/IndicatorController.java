/*
 * Base for progress-indicator animation controllers that own a fixed number of IndicatorAnimator
 * instances and an IndeterminateDrawable. Subclasses implement starting, stopping, resetting and
 * callback registration.
 */
package app.core;

import com.google.android.material.progressindicator.IndeterminateDrawable;

import java.util.ArrayList;

public abstract class IndicatorController {
    public IndeterminateDrawable indeterminateDrawable;
    public final ArrayList<IndicatorAnimator> animators = new ArrayList<>();

    /**
     * Returns how far currentTime is through a span: current 150, start 100, duration 200 gives
     * 0.25. A duration of 0 gives infinity or NaN from float division.
     */
    public static float fractionOf(int currentTime, int startTime, int durationTime) {
        //noinspection PointlessArithmeticExpression
        return ((float) (1 * (currentTime - startTime))) / ((float)(1 * durationTime));
    }

    /**
     * Creates size animators up front; a size of 0 or less leaves the list empty.
     */
    public IndicatorController(int size) {
        for (int i = 0; i < size; i++) {
            IndicatorAnimator animator = new IndicatorAnimator();
            animators.add(animator);
        }
    }

    public abstract void invalidateSpecValues();

    public abstract void startAnimations();

    public abstract void registerCallback(AnimationCallback callback);

    public abstract void stopAnimations();

    public abstract void unregisterCallbacks();

    public abstract void resetState();
}
