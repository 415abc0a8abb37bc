/*
 * Touch handler that pauses both the video and the audio track when the user touches the view
 * during playback.
 */
package app.media.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicTouchListener implements View.OnTouchListener {
    public final AddMusicActivity activity;

    public AddMusicTouchListener(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When nothing is playing, the touch changes no state.
        if (activity.videoStarted) {
            activity.videoView.pause();
            if (activity.audioPlayer != null) {
                activity.audioPlayer.pause();
            }
            activity.videoStarted = false;
            activity.playOverlay.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the event, so the view's own click handling does not receive it.
        return true;
    }
}
