/*
 * Finishes a caption switch on an IndicatorController when its animation runs. At start, it makes
 * the incoming text view visible at zero alpha so it can fade in. At end, it stores the target
 * state in the controller and clears the controller's animator reference. It then hides the
 * outgoing view, clearing the error text in mode 1, and resets the incoming view's translation and
 * alpha.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final IndicatorController controller;
    public final TextView errorViewToHide;
    public final int modeToSet;
    public final TextView textViewToShow;
    public final int visibilityToSet;

    public VisibilityAnimatorListener(IndicatorController controller, int visibilityToSet, TextView errorViewToHide, int modeToSet, TextView textViewToShow) {
        super();
        this.controller = controller;
        this.visibilityToSet = visibilityToSet;
        this.errorViewToHide = errorViewToHide;
        this.modeToSet = modeToSet;
        this.textViewToShow = textViewToShow;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Clearing captionAnimator marks that no caption animation is running any more.
        this.controller.captionState = this.visibilityToSet;
        this.controller.captionAnimator = null;
        TextView textView = this.errorViewToHide;
        if (textView != null) {
            // INVISIBLE keeps the hidden view's layout space, unlike GONE.
            textView.setVisibility(4);
            if (this.modeToSet == 1 && this.controller.errorView != null) {
                this.controller.errorView.setText((CharSequence) null);
            }
        }
        TextView shownView = this.textViewToShow;
        if (shownView != null) {
            // The incoming view is reset to its resting position and full opacity, whatever the
            // animation left behind.
            shownView.setTranslationY(0.0f);
            shownView.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        TextView textView = this.textViewToShow;
        if (textView != null) {
            // VISIBLE at alpha 0, so the view appears only as the animation raises its alpha.
            textView.setVisibility(0);
            textView.setAlpha(0.0f);
        }
    }
}
