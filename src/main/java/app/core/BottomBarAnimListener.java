/*
 * Animator listener that, when a bottom app bar animation ends, calls the bar's h with the stored
 * menu view, animation mode and visibility, unless the animation was cancelled first.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarAnimListener extends AnimatorListenerAdapter {
   public final int animationMode;
   public final BottomAppBar bottomAppBar;
   public final ActionMenuView menuView;
   public final boolean visible;
   /**
    * Android calls onAnimationEnd after a cancel as well, so this flag is what stops the follow-up
    * call.
    */
   public boolean cancelled;

   public BottomBarAnimListener(BottomAppBar bottomAppBar, ActionMenuView menuView, int animationMode, boolean visible) {
      super();
      this.bottomAppBar = bottomAppBar;
      this.menuView = menuView;
      this.animationMode = animationMode;
      this.visible = visible;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      this.cancelled = true;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      if (!this.cancelled) {
         this.bottomAppBar.h(this.menuView, this.animationMode, this.visible, false);
      }

   }
}
