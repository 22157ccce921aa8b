// Stand-in for androidx.viewbinding:viewbinding (the Android Gradle plugin's view binding runtime), which
// no registry here serves. Only what the generated binding classes call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that binds a layout's views; root is the layout's top view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
