/*
 * Click listener for a MaterialTimePicker whose mode picks one of three actions: modes 0 and 1
 * notify every listener in one of the picker's two listener collections and then dismiss it, and
 * any other mode toggles the picker's M field between 0 and 1 and calls f with its K field.
 */
package app.core;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Iterator;

public final class TimePickerClickListener implements View.OnClickListener {
   public final int mode;

   public final MaterialTimePicker picker;

   public TimePickerClickListener(MaterialTimePicker picker, int mode) {
      this.mode = mode;
      this.picker = picker;
   }

   @Override
   public final void onClick(View v) {
      switch(this.mode) {
      case 0: {
         MaterialTimePicker picker = this.picker;
         Iterator iterator = picker.n.iterator();

         while(iterator.hasNext()) {
            ((View.OnClickListener)iterator.next()).onClick(v);
         }

         // Listeners run before dismiss, so they are called while the picker is still showing.
         picker.dismiss();
         break;
      }
      case 1: {
         MaterialTimePicker picker = this.picker;
         Iterator iterator = picker.u.iterator();

         while(iterator.hasNext()) {
            ((View.OnClickListener)iterator.next()).onClick(v);
         }

         picker.dismiss();
         break;
      }
      default: {
         // Switches between the two input modes.
         MaterialTimePicker picker = this.picker;
         picker.M = picker.M == 0 ? 1 : 0;
         picker.f(picker.K);
      }
      }

   }
}
