package material.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.sysatia.addaudiotovideo.R;

/**
 * A button whose background MaterialButtonHelper builds from its attributes: insets, corner
 * radius, stroke, tint and ripple.
 */
public class MaterialButton extends Button {
    public final MaterialButtonHelper helper = new MaterialButtonHelper(this);

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaterialButton);
        helper.loadFromAttributes(attributes);
        attributes.recycle();
    }

    public void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        helper.setFillColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Below API 21 the background has no stroke layer of its own.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            helper.drawStroke(canvas);
        }
    }
}
