package L;

import android.support.v4.view.ViewCompat;
import android.view.View;

/** Relative padding of a view. */
public class q_2 {
    public static int n(View view) {
        return ViewCompat.getPaddingStart(view);
    }

    public static int m(View view) {
        return ViewCompat.getPaddingEnd(view);
    }

    public static void a(View view, int start, int top, int end, int bottom) {
        ViewCompat.setPaddingRelative(view, start, top, end, bottom);
    }
}
