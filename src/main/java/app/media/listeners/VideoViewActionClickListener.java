/*
 * Toggles playback on the video player screen when its action control is tapped.
 */
package app.media.listeners;

import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewActivity;

public class VideoViewActionClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoViewActionClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePlayback();
    }
}
