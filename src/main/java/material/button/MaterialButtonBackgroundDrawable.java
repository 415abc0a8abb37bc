package material.button;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/**
 * The button's ripple over its content, inside the mask.
 */
public class MaterialButtonBackgroundDrawable extends RippleDrawable {
    public MaterialButtonBackgroundDrawable(ColorStateList color, Drawable content, Drawable mask) {
        super(color, content, mask);
    }
}
