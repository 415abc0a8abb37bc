/*
 * Toggles playback on the creation screen for every touch event it receives.
 */
package app.media.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewCreation;

public class VideoTouchListener implements View.OnTouchListener {
    public final VideoViewCreation creation;

    public VideoTouchListener(VideoViewCreation creation) {
        this.creation = creation;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        creation.togglePlayback();
        // There is no check on the event's action, so down and up events each toggle; returning
        // false lets the view handle the event too.
        return false;
    }
}
