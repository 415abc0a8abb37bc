package material.button;

import L.q_2;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import j.i_2;
import material.button.a_2;
import material.button.b_2;

/**
 * Builds and updates the background of button a_2: a tinted rounded fill, its stroke and a ripple.
 * All of these are drawn inside the inset margins read from the attributes.
 */
public class MaterialButtonHelper {
    public static final boolean isLollipop = Build.VERSION.SDK_INT >= 21;
    public final a_2 button;

    public int cornerRadius;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int strokeWidth;

    public PorterDuff.Mode tintMode;
    public ColorStateList strokeColor;
    public ColorStateList backgroundTint;
    public GradientDrawable normalShape;
    public Drawable normalBackground;
    public ColorStateList rippleColor;
    public GradientDrawable rippleShape;
    public Drawable rippleBackground;
    public GradientDrawable fillShape;
    public GradientDrawable strokeShape;
    public GradientDrawable rippleMask;

    public boolean isInitialized = false;

    public final Paint strokePaint = new Paint(1);
    public final Rect bounds = new Rect();
    public final RectF strokeRect = new RectF();

    public MaterialButtonHelper(a_2 button) {
        this.button = button;
    }

    /**
     * Reads sizes and colors, installs the background and widens the padding by the insets. It
     * must run before the other methods, which depend on the fields set here.
     */
    public void loadFromAttributes(TypedArray attributes) {
        insetLeft = attributes.getDimensionPixelOffset(i_2.MaterialButton_android_insetLeft, 0);
        insetRight = attributes.getDimensionPixelOffset(i_2.MaterialButton_android_insetRight, 0);
        insetTop = attributes.getDimensionPixelOffset(i_2.MaterialButton_android_insetTop, 0);
        insetBottom = attributes.getDimensionPixelOffset(i_2.MaterialButton_android_insetBottom, 0);
        cornerRadius = attributes.getDimensionPixelSize(i_2.MaterialButton_cornerRadius, 0);
        strokeWidth = attributes.getDimensionPixelSize(i_2.MaterialButton_strokeWidth, 0);

        // -1 is passed when the attribute is absent, with SRC_IN as the fallback mode.
        tintMode =
                g.a_2.a(attributes.getInt(i_2.MaterialButton_backgroundTintMode, -1),
                        PorterDuff.Mode.SRC_IN);

        backgroundTint =
                g.a_2.a(button.getContext(), attributes, i_2.MaterialButton_backgroundTint);

        strokeColor = g.a_2.a(button.getContext(), attributes, i_2.MaterialButton_strokeColor);

        rippleColor = g.a_2.a(button.getContext(), attributes, i_2.MaterialButton_rippleColor);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // With no stroke color the paint gets color 0, and drawStroke skips drawing in that case
        // anyway.
        strokePaint.setColor(
                strokeColor != null ? strokeColor.getColorForState(button.getDrawableState(), 0) : 0);

        // Padding is read before the background is installed, because setting a background can
        // replace the view's padding.
        int paddingStart = q_2.n(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = q_2.m(button);
        int paddingBottom = button.getPaddingBottom();

        button.setInternalBackground(
                isLollipop ? createRippleBackground() : createBackground());

        // Each inset is added to the saved padding, so content keeps its original spacing inside
        // the inset area.
        q_2.a(
                button,
                paddingStart + insetLeft,
                paddingTop + insetTop,
                paddingEnd + insetRight,
                paddingBottom + insetBottom);

    }

    /**
     * Background path below API 21. The ripple color becomes a second tinted layer stacked over
     * the fill, and both layers are inset together.
     */
    private Drawable createBackground() {
        normalShape = new GradientDrawable();
        // The tiny offset keeps the radius above zero even when cornerRadius is 0.
        normalShape.setCornerRadius(cornerRadius + 1e-5f);
        normalShape.setColor(Color.WHITE);

        normalBackground = g.a_2.c(normalShape);
        g.a_2.a(normalBackground, backgroundTint);

        if (tintMode != null) {
            g.a_2.a(normalBackground, tintMode);
        }

        rippleShape = new GradientDrawable();
        rippleShape.setCornerRadius(cornerRadius + 1e-5f);
        rippleShape.setColor(Color.WHITE);

        rippleBackground = g.a_2.c(rippleShape);
        g.a_2.a(rippleBackground, rippleColor);

        return wrapWithInset(new LayerDrawable(new Drawable[] {normalBackground, rippleBackground}));
    }

    /**
     * Background path for API 21 and later. Fill and stroke are inset, and the ripple mask uses
     * the same corner radius.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final Drawable createRippleBackground() {
        fillShape = new GradientDrawable();
        fillShape.setCornerRadius(cornerRadius + 1e-5f);
        fillShape.setColor(Color.WHITE);

        // Tints fillShape, so this call must stay after the fill is created.
        applyTint();

        strokeShape = new GradientDrawable();
        strokeShape.setCornerRadius(cornerRadius + 1e-5f);
        strokeShape.setColor(Color.TRANSPARENT);
        strokeShape.setStroke(strokeWidth, strokeColor);

        LayerDrawable layerDrawable =
                new LayerDrawable(new Drawable[] {fillShape, strokeShape});
        InsetDrawable rippleBackground =
                new InsetDrawable(
                        layerDrawable, insetLeft, insetTop, insetRight, insetBottom);

        rippleMask = new GradientDrawable();
        rippleMask.setCornerRadius(cornerRadius + 1e-5f);
        rippleMask.setColor(Color.WHITE);

        return new b_2(s.a_2.a(rippleColor), rippleBackground, rippleMask);
    }

    public final InsetDrawable wrapWithInset(Drawable drawable) {
        return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * Recolors whichever shape the current platform path built. It does nothing before a
     * background exists.
     */
    public void setFillColor(int color) {
        if (isLollipop && fillShape != null) {
            fillShape.setColor(color);
        } else if (!isLollipop && normalShape != null) {
            normalShape.setColor(color);
        }
    }

    /**
     * Returns without drawing when there is no canvas, no stroke color, or a zero stroke width.
     */
    public void drawStroke(Canvas canvas) {
        if (canvas != null && strokeColor != null && strokeWidth > 0) {
            bounds.set(button.getBackground().getBounds());
            // The stroke is centred on the path, so each side moves in by half the width to stay
            // inside the insets. Example: left 0, strokeWidth 4, insetLeft 6 gives 8.
            strokeRect.set(
                    bounds.left + (strokeWidth / 2f) + insetLeft,
                    bounds.top + (strokeWidth / 2f) + insetTop,
                    bounds.right - (strokeWidth / 2f) - insetRight,
                    bounds.bottom - (strokeWidth / 2f) - insetBottom);

            // Keeps the outer stroke edge on cornerRadius. Example: radius 10 with width 4 gives
            // 8.
            float strokeCornerRadius = cornerRadius - (strokeWidth / 2f);
            canvas.drawRoundRect(strokeRect, strokeCornerRadius, strokeCornerRadius, strokePaint);
        }
    }

    /**
     * On API 21 and later this rebuilds the whole background, but only if one was already built.
     * Below 21 it only requests a redraw.
     */
    public final void refreshBackground() {
        if (isLollipop && strokeShape != null) {
            button.setInternalBackground(createRippleBackground());
        } else if (!isLollipop) {
            button.invalidate();
        }
    }

    public final void applyTint() {
        if (fillShape != null) {
            g.a_2.a(fillShape, backgroundTint);

            if (tintMode != null) {
                g.a_2.a(fillShape, tintMode);
            }
        }
    }
}
