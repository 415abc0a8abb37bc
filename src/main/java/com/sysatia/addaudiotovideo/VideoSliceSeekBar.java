/*
 * Maps values 0..maxValue onto the view's width, inset by handleRadius at both ends, and lets a
 * touch move one of two handles. xOf turns a value into an x coordinate and valueAt does the
 * reverse; onTouchEvent and onDraw both rely on them. The setters for max, left, right and
 * playback position redraw the view at once. The min diff and the block flag are only read on the
 * next touch, so changing them redraws nothing.
 */
package com.sysatia.addaudiotovideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over 0..max milliseconds with two handles that select a slice. It also marks the playback
 * position while one is set. A touch drags the handle nearer to it, inside the bar and at least
 * the min diff from the other handle; nothing drags while the slice is blocked.
 */
public class VideoSliceSeekBar extends View {
    public interface VideoSliceChangeListener {
    }

    public int maxValue = 100;
    public int leftProgress = 0;
    public int rightProgress = 100;
    public int progressMinDiff = 0;
    /** -1 while no playback position is shown. */
    public int playbackProgress = -1;
    public boolean sliceBlocked;
    public boolean draggingLeft;
    public VideoSliceChangeListener listener;
    /**
     * Ten density-independent pixels in device pixels. It is the radius of each drawn handle and
     * also the inset at both ends of the track, so a handle centred on 0 or on max stays inside
     * the view.
     */
    public final float handleRadius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(VideoSliceChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setLeftProgress(int leftProgress) {
        this.leftProgress = leftProgress;
        invalidate();
    }

    public void setRightProgress(int rightProgress) {
        this.rightProgress = rightProgress;
        invalidate();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    public void setPlaybackProgress(int playbackProgress) {
        this.playbackProgress = playbackProgress;
        invalidate();
    }

    public void clearPlaybackProgress() {
        setPlaybackProgress(-1);
    }

    /**
     * A linear map with the inset. On a 1020 px view with radius 10 and max 1000, value 300 gives
     * 10 + 1000 * 300 / 1000 = 310. The floor of 1 on the divisor avoids dividing by zero when max
     * is 0.
     */
    public float xOf(int value) {
        return handleRadius + (getWidth() - 2 * handleRadius) * value / Math.max(1, maxValue);
    }

    /**
     * The inverse of xOf, rounded and then clamped to 0..maxValue, so touches beyond either end
     * pin a handle there. With the same 1020 px view and radius 10, x = 1100 gives (1100 - 10) *
     * 1000 / 1000 = 1090, which clamps to 1000.
     */
    public int valueAt(float x) {
        int value = Math.round((x - handleRadius) * maxValue / Math.max(1, getWidth() - 2 * handleRadius));
        return Math.max(0, Math.min(maxValue, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reporting the event as not handled keeps both handles where they are while the slice is
        // blocked.
        if (sliceBlocked) {
            return false;
        }
        int value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN chooses the handle, and a tie goes to the left one. Later MOVE and
            // UP events keep moving that same handle. For example, with left at 300 and right at
            // 1000, a down at 700 is 400 from left and 300 from right, so the right handle moves.
            draggingLeft = Math.abs(value - leftProgress) <= Math.abs(value - rightProgress);
        }
        if (draggingLeft) {
            // Left never passes right minus the min diff. With right 1000 and diff 100, a move to
            // 950 sets left to 900.
            setLeftProgress(Math.min(value, rightProgress - progressMinDiff));
        } else {
            // The mirror clamp. With left 300 and diff 100, dragging the right handle to 200 stops
            // it at 400.
            setRightProgress(Math.max(value, leftProgress + progressMinDiff));
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(handleRadius / 2);
        paint.setColor(Color.GRAY);
        // The order matters: the grey full track at half the handle radius, then the blue selected
        // span at full radius over it, then the white handles on top of both.
        canvas.drawLine(xOf(0), y, xOf(maxValue), y, paint);
        paint.setStrokeWidth(handleRadius);
        paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        canvas.drawLine(xOf(leftProgress), y, xOf(rightProgress), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(xOf(leftProgress), y, handleRadius, paint);
        canvas.drawCircle(xOf(rightProgress), y, handleRadius, paint);
        // The value -1 from clearPlaybackProgress hides the marker. Any non-negative value draws a
        // full-height yellow line at that position.
        if (playbackProgress >= 0) {
            paint.setColor(Color.YELLOW);
            paint.setStrokeWidth(handleRadius / 3);
            canvas.drawLine(xOf(playbackProgress), 0, xOf(playbackProgress), getHeight(), paint);
        }
    }
}
