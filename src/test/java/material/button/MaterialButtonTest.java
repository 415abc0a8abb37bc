/*
 * Robolectric tests of the MaterialButton from the video_play_view layout. Its background is a
 * MaterialButtonBackgroundDrawable with a mask layer, whose first layer is an inset around a layer
 * list holding a fill and a stroke GradientDrawable. The inset adds to the button's padding, and
 * setBackgroundColor recolours the fill in place. Each test gets a freshly inflated button because
 * the fields are set per test instance.
 */
package material.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.widget.Button;

import com.sysatia.addaudiotovideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MaterialButton button = LayoutInflater.from(context).inflate(R.layout.video_play_view, null)
            .findViewById(R.id.play_button);
    /**
     * Density is truncated to an int; at density 1.0, 6 * dp is 6 px.
     */
    private final int dp = (int) context.getResources().getDisplayMetrics().density;

    /**
     * Digs from the ripple's first layer through the inset to the fill-and-stroke list. Any change
     * to that nesting makes these casts throw ClassCastException.
     */
    private LayerDrawable layers() {
        return (LayerDrawable) ((InsetDrawable) ((MaterialButtonBackgroundDrawable) button.getBackground()).getDrawable(0)).getDrawable();
    }

    @Test
    public void backgroundIsARippleOverInsetFillAndStroke() {
        MaterialButtonBackgroundDrawable ripple = (MaterialButtonBackgroundDrawable) button.getBackground();
        // The ripple colour is read from the drawable's private state by reflection.
        ColorStateList rippleColor = ReflectionHelpers.getField(ReflectionHelpers.getField(ripple, "mState"), "mColor");
        // RippleUtils doubles the alpha of @color/play_ripple (#80FFFFFF): the framework ripple draws at half.
        assertEquals(0xFFFFFFFF, rippleColor.getDefaultColor());
        assertNotNull(ripple.findDrawableByLayerId(android.R.id.mask));
        Rect insets = new Rect();
        ripple.getDrawable(0).getPadding(insets);
        // The inset shows up as padding: 6dp at top and bottom and none at the sides.
        assertEquals(new Rect(0, 6 * dp, 0, 6 * dp), insets);
        GradientDrawable fill = (GradientDrawable) layers().getDrawable(0);
        GradientDrawable stroke = (GradientDrawable) layers().getDrawable(1);
        assertEquals(12 * dp, fill.getCornerRadius(), 0.01);
        assertEquals(2 * dp, shadowOf(stroke).getStrokeWidth());
        assertEquals(Color.WHITE, shadowOf(stroke).getStrokeColorStateList().getDefaultColor());
    }

    @Test
    public void paddingIsWidenedByTheInsets() {
        Button plain = new Button(context);
        // Only the vertical padding grows, by exactly the inset, compared with a plain Button.
        assertEquals(plain.getPaddingTop() + 6 * dp, button.getPaddingTop());
        assertEquals(plain.getPaddingBottom() + 6 * dp, button.getPaddingBottom());
        assertEquals(plain.getPaddingStart(), button.getPaddingStart());
        assertEquals(plain.getPaddingEnd(), button.getPaddingEnd());
    }

    @Test
    public void setBackgroundColorChangesTheFill() {
        GradientDrawable fill = (GradientDrawable) layers().getDrawable(0);
        button.setBackgroundColor(Color.RED);
        // The fill must be the same object, so setBackgroundColor recolours it instead of
        // replacing the background, and the ripple and stroke stay in place.
        assertSame(fill, layers().getDrawable(0));
        assertEquals(Color.RED, fill.getColor().getDefaultColor());
    }
}
