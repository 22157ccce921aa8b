/*
 * Finds child views inside Material toolbars. Both helpers scan only direct children. One returns
 * the ImageButton showing a search bar's navigation icon. The other returns every TextView whose
 * text matches a given value.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.search.SearchBar;

import java.util.ArrayList;

public abstract class ToolbarViewUtils {
    public static final SwitchComparator helper = new SwitchComparator(13);

    /**
     * Matches by drawable identity, so it returns the button that holds the same icon instance. It
     * returns null when the bar has no navigation icon or no child matches.
     */
    public static ImageButton findNavigationButton(SearchBar searchBar) {
        Drawable navigationIcon = searchBar.getNavigationIcon();
        if (navigationIcon != null) {
            for (int i = 0; i < searchBar.getChildCount(); i++) {
                View childAt = searchBar.getChildAt(i);
                if (childAt instanceof ImageButton) {
                    ImageButton imageButton = (ImageButton) childAt;
                    if (imageButton.getDrawable() == navigationIcon) {
                        return imageButton;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns an empty list when nothing matches; TextUtils.equals also lets a null text match a
     * null argument.
     */
    public static ArrayList findTextViews(MaterialToolbar materialToolbar, CharSequence charSequence) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < materialToolbar.getChildCount(); i++) {
            View childAt = materialToolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if (TextUtils.equals(textView.getText(), charSequence)) {
                    arrayList.add(textView);
                }
            }
        }
        return arrayList;
    }
}
