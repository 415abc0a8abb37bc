package com.sysatia.addaudiotovideo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The audio track's slice bar; it works as the video's does.
 */
public class AudioSliceSeekBar extends VideoSliceSeekBar {
    public interface AudioSliceChangeListener extends VideoSliceChangeListener {
    }

    public AudioSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
