package s;

import android.content.res.ColorStateList;
import android.graphics.Color;

/** The ripple's colours: the given ones, or none. */
public class a_2 {
    public static ColorStateList a(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
