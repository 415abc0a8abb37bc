/*
 * Keeps the drawing state of a MaterialButton: insets, corner radius, stroke, tint and ripple
 * values are read once from XML attributes, and the background drawable is built from them. On
 * Lollipop and later the background is a MaterialButtonBackgroundDrawable over an inset
 * fill-and-stroke layer with a rounded ripple mask. Earlier versions get an inset layer of a
 * tinted fill under a ripple-colored overlay. drawStroke paints the stroke on a canvas with a
 * shared Paint. loadFromAttributes has to run first; until it does, setFillColor and applyTint
 * find null shapes and do nothing.
 */
package material.button;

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
import android.support.design.internal.ViewUtils;
import android.support.design.resources.MaterialResources;
import android.support.design.ripple.RippleUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;

import com.sysatia.addaudiotovideo.R;

/**
 * Builds and updates the background of MaterialButton: a tinted rounded fill, its stroke and a ripple.
 * All of these are drawn inside the inset margins read from the attributes.
 */
public class MaterialButtonHelper {
    /**
     * Decided once per process; it chooses between the RippleDrawable-based background and the
     * layered fallback.
     */
    public static final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public final MaterialButton button;

    /**
     * The pixel sizes set in loadFromAttributes; the four insets are used both as extra padding
     * and for every inset wrapper.
     */
    public int cornerRadius;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int strokeWidth;

    public PorterDuff.Mode tintMode;
    public ColorStateList strokeColor;
    public ColorStateList backgroundTint;
    /**
     * normalShape, normalBackground, rippleShape and rippleBackground belong to the older-version
     * background, and fillShape, strokeShape and rippleMask belong to the Lollipop one; only the
     * set matching isLollipop is ever created.
     */
    public GradientDrawable normalShape;
    public Drawable normalBackground;
    public ColorStateList rippleColor;
    public GradientDrawable rippleShape;
    public Drawable rippleBackground;
    public GradientDrawable fillShape;
    public GradientDrawable strokeShape;
    public GradientDrawable rippleMask;

    public boolean isInitialized = false;

    /**
     * Reused on every drawStroke call, so no Paint, Rect or RectF is allocated while drawing.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect bounds = new Rect();
    public final RectF strokeRect = new RectF();

    public MaterialButtonHelper(MaterialButton button) {
        this.button = button;
    }

    public void loadFromAttributes(TypedArray attributes) {
        // Offsets truncate to whole pixels, while sizes round and keep any non-zero value at one
        // pixel or more.
        insetLeft = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        insetRight = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        insetTop = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        insetBottom = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        cornerRadius = attributes.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);

        // -1 is the value when the attribute is missing; parseTintMode has no match for it and
        // returns the SRC_IN fallback.
        tintMode =
                ViewUtils.parseTintMode(attributes.getInt(R.styleable.MaterialButton_backgroundTintMode, -1),
                        PorterDuff.Mode.SRC_IN);

        backgroundTint =
                MaterialResources.getColorStateList(button.getContext(), attributes, R.styleable.MaterialButton_backgroundTint);

        strokeColor = MaterialResources.getColorStateList(button.getContext(), attributes, R.styleable.MaterialButton_strokeColor);

        rippleColor = MaterialResources.getColorStateList(button.getContext(), attributes, R.styleable.MaterialButton_rippleColor);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // The color follows the button's current drawable state, and 0, which is transparent, is
        // used when no strokeColor is set.
        strokePaint.setColor(
                strokeColor != null ? strokeColor.getColorForState(button.getDrawableState(), 0) : 0);

        // Padding is captured before the background is set, because setting an InsetDrawable
        // background can replace the view's padding with the drawable's insets.
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();

        button.setInternalBackground(
                isLollipop ? createRippleBackground() : createBackground());

        // The insets are added on top of the original padding to keep content clear of them; for
        // example, paddingStart 16 px with insetLeft 6 px gives 22 px.
        ViewCompat.setPaddingRelative(
                button,
                paddingStart + insetLeft,
                paddingTop + insetTop,
                paddingEnd + insetRight,
                paddingBottom + insetBottom);

    }

    private Drawable createBackground() {
        normalShape = new GradientDrawable();
        // The 1e-5f keeps every shape's radius strictly positive, so even a cornerRadius of 0
        // gives 0.00001.
        normalShape.setCornerRadius(cornerRadius + 1e-5f);
        // White is used so that the tint list alone decides the visible color.
        normalShape.setColor(Color.WHITE);

        normalBackground = DrawableCompat.wrap(normalShape);
        DrawableCompat.setTintList(normalBackground, backgroundTint);

        if (tintMode != null) {
            DrawableCompat.setTintMode(normalBackground, tintMode);
        }

        rippleShape = new GradientDrawable();
        rippleShape.setCornerRadius(cornerRadius + 1e-5f);
        rippleShape.setColor(Color.WHITE);

        rippleBackground = DrawableCompat.wrap(rippleShape);
        // The tint follows rippleColor, and because this is the top layer, its color lies over the
        // tinted fill.
        DrawableCompat.setTintList(rippleBackground, rippleColor);

        // Layer order matters here: the fill is drawn first with the ripple-colored layer on top,
        // and both are inset together.
        return wrapWithInset(new LayerDrawable(new Drawable[] {normalBackground, rippleBackground}));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final Drawable createRippleBackground() {
        fillShape = new GradientDrawable();
        fillShape.setCornerRadius(cornerRadius + 1e-5f);
        fillShape.setColor(Color.WHITE);

        // applyTint works only on a non-null fillShape, so it has to come after the assignment
        // above.
        applyTint();

        strokeShape = new GradientDrawable();
        strokeShape.setCornerRadius(cornerRadius + 1e-5f);
        // The body is transparent so that this layer adds only its stroke over the fill.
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

        // rippleMask limits the ripple to the rounded shape, and convertToRippleDrawableColor
        // adapts rippleColor for RippleDrawable.
        return new MaterialButtonBackgroundDrawable(RippleUtils.convertToRippleDrawableColor(rippleColor), rippleBackground, rippleMask);
    }

    public final InsetDrawable wrapWithInset(Drawable drawable) {
        return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    public void setFillColor(int color) {
        // Only the shape of the background in use is changed, and the call does nothing before
        // loadFromAttributes has built it.
        if (isLollipop && fillShape != null) {
            fillShape.setColor(color);
        } else if (!isLollipop && normalShape != null) {
            normalShape.setColor(color);
        }
    }

    public void drawStroke(Canvas canvas) {
        // Nothing is drawn without a canvas, a strokeColor and a strokeWidth above zero.
        if (canvas != null && strokeColor != null && strokeWidth > 0) {
            // Takes the bounds of the current background, so the button must already have one.
            bounds.set(button.getBackground().getBounds());
            // The rectangle is pulled in by the inset plus half the stroke so the whole stroke
            // lands inside the inset area; for example, bounds.left 0, strokeWidth 4 and insetLeft
            // 6 give a left edge of 8.
            strokeRect.set(
                    bounds.left + (strokeWidth / 2f) + insetLeft,
                    bounds.top + (strokeWidth / 2f) + insetTop,
                    bounds.right - (strokeWidth / 2f) - insetRight,
                    bounds.bottom - (strokeWidth / 2f) - insetBottom);

            // Taking off half the stroke width keeps the stroke's outer edge on the fill's corner;
            // for example, cornerRadius 10 with strokeWidth 4 gives 8.
            float strokeCornerRadius = cornerRadius - (strokeWidth / 2f);
            canvas.drawRoundRect(strokeRect, strokeCornerRadius, strokeCornerRadius, strokePaint);
        }
    }

    public final void refreshBackground() {
        // On Lollipop the whole background is rebuilt so that new stroke or color values take
        // effect, but only after loadFromAttributes has created it; older versions only redraw.
        if (isLollipop && strokeShape != null) {
            button.setInternalBackground(createRippleBackground());
        } else if (!isLollipop) {
            button.invalidate();
        }
    }

    public final void applyTint() {
        if (fillShape != null) {
            // The tint goes onto fillShape directly; when tintMode is null, the drawable keeps its
            // default mode.
            DrawableCompat.setTintList(fillShape, backgroundTint);

            if (tintMode != null) {
                DrawableCompat.setTintMode(fillShape, tintMode);
            }
        }
    }
}
