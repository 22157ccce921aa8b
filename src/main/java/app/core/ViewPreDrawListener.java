/*
 * One pre-draw listener class with two behaviours, chosen by which constructor is called. Mode 0
 * posts a holder's runnable once, 100 ms later. Mode 1 waits until a helper's view resolves to a
 * usable width and height, then tells the size listeners, unregisters itself and clears them.
 * onPreDraw always returns true, so drawing is never held back.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public final Object target;
   public final int mode;

   public ViewPreDrawListener(AutoSizeHelper helper) {
      super();
      this.mode = 1;
      // A weak reference, so the registered listener does not keep the helper alive. If the helper
      // has been collected, onPreDraw does nothing.
      this.target = new WeakReference(helper);
   }

   public ViewPreDrawListener(DelayedPostHolder holder) {
      super();
      this.mode = 0;
      this.target = holder;
   }

   public boolean onPreDraw() {
      switch (this.mode) {
         case 0:
            DelayedPostHolder holder = (DelayedPostHolder)this.target;
            // The posted flag ensures that only the first pre-draw schedules the runnable.
            if (!holder.posted) {
               holder.posted = true;
               holder.handler.postDelayed(holder.runnable, 100L);
            }

            return true;
         default:
            AutoSizeHelper helper = (AutoSizeHelper)((WeakReference)this.target).get();
            if (helper != null) {
               ArrayList listeners = helper.listeners;
               if (!listeners.isEmpty()) {
                  View view = helper.view;
                  int paddingLeft = view.getPaddingLeft();
                  int horizontalPadding = view.getPaddingRight() + paddingLeft;
                  ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                  // Missing layout params count as 0 for the requested width. The same applies to
                  // height below.
                  int paramWidth = layoutParams != null ? layoutParams.width : 0;
                  int width = helper.resolveSize(view.getWidth(), paramWidth, horizontalPadding);
                  int paddingTop = view.getPaddingTop();
                  int verticalPadding = view.getPaddingBottom() + paddingTop;
                  ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                  int paramHeight = layoutParams2 != null ? layoutParams2.height : 0;
                  int height = helper.resolveSize(view.getHeight(), paramHeight, verticalPadding);
                  // Both dimensions must be positive or Integer.MIN_VALUE before listeners are notified
                  if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                     // Iterates over a copy so that listeners may change the helper's list during
                     // the callback.
                     Iterator iterator = new ArrayList(listeners).iterator();

                     while(iterator.hasNext()) {
                        ViewSizeListener listener = (ViewSizeListener)iterator.next();
                        ((SizeChangeHandler)listener).onSizeChanged(width, height);
                     }

                     ViewTreeObserver observer = view.getViewTreeObserver();
                     // A dead observer throws on removal, so the listener is removed only while
                     // the observer is alive.
                     if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(helper.preDrawListener);
                     }

                     // Clearing the listener field and the list means a later measurement starts
                     // fresh and callers are not notified twice.
                     helper.preDrawListener = null;
                     listeners.clear();
                  }
               }
            }

            return true;
      }
   }
}
