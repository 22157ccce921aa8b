/*
 * Static helpers for small StringBuilder concatenations, two binary searches over a sorted List of
 * Comparable elements, integer mixing formulas, child view lookups inside ad SDK views, and a
 * synchronized map factory. None of them keep state; each works only on its arguments.
 */
package app.core;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.basead.ui.SdkBannerATView;
import com.anythink.basead.ui.component.emdcardimprove.RedPacketPage;
import com.anythink.basead.ui.thirdparty.ThirdPartyBannerATView;
import com.applovin.mediation.MaxAdListener;
import com.google.firebase.perf.util.Timer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.Path;

public abstract class AdHelpers {

    /**
     * Stamps po with the value read from the timer, then reports po2.
     */
    public static void recordElapsed(Timer timer, MetricBuilder po, MetricBuilder po2) {
        po.setTimestamp(timer.a());
        MetricReporter.report(po2);
    }

    public static void appendListenerLog(StringBuilder sb, MaxAdListener maxAdListener, com.applovin.impl.sdk.n logger, String str) {
        sb.append(maxAdListener);
        logger.a(str, sb.toString());
    }

    public static void appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Returns the last index from i2 up to the list's end whose element compares at most obj, or
     * i2 when list[i2] is already larger or the list is empty; the list must be sorted ascending.
     * The midpoint rounds up so that i2 = i3 always moves forward. Example: [1,3,3,5], obj 3, i2 0
     * gives mid 2 (3, i2 becomes 2), then mid 3 (5, upper end becomes 2), returning 2.
     */
    public static final int binarySearchLast(int i, Object obj, List list, int i2) {
        int size = list.size() - 1;
        while (i2 < size) {
            int i3 = ((i2 + size) + 1) >>> 1;
            if (((Comparable) list.get(i3)).compareTo((Comparable) obj) > 0) {
                size = i3 - 1;
            } else {
                i2 = i3;
            }
        }
        return i2;
    }

    /**
     * Returns the first index below the exclusive bound i2 whose element compares at least obj, or
     * i2 when none does; i2 must not exceed the list size. Example: [1,3,3,5], obj 3, i2 4 narrows
     * through mids 2, 1 and 0 to return 1.
     */
    public static final int binarySearchFirst(int i, Object obj, List list, int i2) {
        int i3 = 0;
        while (i3 < i2) {
            // The unsigned shift halves the sum correctly even when i3 + i2 overflows int.
            int i4 = (i3 + i2) >>> 1;
            if (((Comparable) list.get(i4)).compareTo((Comparable) obj) < 0) {
                i3 = i4 + 1;
            } else {
                i2 = i4;
            }
        }
        return i3;
    }

    /**
     * Integer.hashCode returns the value itself, so value 3, seed 1, divisor 31 gives (3 + 1) * 31
     * = 124; the product wraps on overflow.
     */
    public static int combineHash(int value, int seed, int divisor) {
        return (Integer.hashCode(value) + seed) * divisor;
    }

    /**
     * Division truncates toward zero before scaling: a 7, quotient 2, mul 3, add 1 gives 3 * 3 + 1
     * = 10, and a zero quotient throws ArithmeticException.
     */
    public static int scaleAndOffset(int a, int quotient, int mul, int add) {
        return ((a / quotient) * mul) + add;
    }

    public static int hashStringScaled(int mul, int add, String s) {
        return (s.hashCode() + mul) * add;
    }

    /**
     * Looks up a child of the view by the id that q.a returns for the view's own context, kind and
     * name; the next two find methods do the same for their view types.
     */
    public static View findBannerView(SdkBannerATView view, String kind, String name) {
        return view.findViewById(com.anythink.core.common.u.q.a(view.getContext(), kind, name));
    }

    public static View findRedPacketView(RedPacketPage page, String kind, String name) {
        return page.findViewById(com.anythink.core.common.u.q.a(page.getContext(), kind, name));
    }

    public static View findThirdPartyView(ThirdPartyBannerATView view, String kind, String name) {
        return view.findViewById(com.anythink.core.common.u.q.a(view.getContext(), kind, name));
    }

    public static String concatPrefixInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatIntStrings(int value, String rest, String suffix) {
        return new StringBuilder(rest).append(value).append(suffix).toString();
    }

    public static String concatLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String buildLabel(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String concatFour(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String appendLongAndString(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The int is appended before the string, the reverse of the parameter order.
     */
    public static String appendStringAndInt(StringBuilder sb, String prefix, int value) {
        sb.append(value);
        sb.append(prefix);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendBoolAndChar(StringBuilder sb, boolean flag, char suffix) {
        sb.append(flag);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The string comes first, followed by the path's text.
     */
    public static String concatPath(Path path, String suffix) {
        return new StringBuilder(suffix).append(path).toString();
    }

    public static StringBuilder newBuilderWith(int value, String mid, String suffix) {
        return new StringBuilder(mid).append(value).append(suffix);
    }

    /**
     * Sets the router's tag to prefix first; the returned builder holds only s.
     */
    public static StringBuilder startBuilderAfter(LogTreeRouter logTreeRouter, String prefix, String s) {
        logTreeRouter.setTag(prefix);
        return new StringBuilder(s);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * Each call on the returned map synchronizes on it, but iterating its views still needs a
     * synchronized block on the map.
     */
    public static Map newSyncMap() {
        return Collections.synchronizedMap(new HashMap());
    }
}
