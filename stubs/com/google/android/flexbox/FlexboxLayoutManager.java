// Stand-in for Google's FlexboxLayoutManager (com.google.android.flexbox:flexbox), which no registry
// here serves: items are laid out one under another; no flex lines are computed.
package com.google.android.flexbox;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends LinearLayoutManager {
    public FlexboxLayoutManager(Context context) {
        super(context);
    }

    public List<FlexLine> getFlexLines() {
        return new ArrayList<>();
    }
}
