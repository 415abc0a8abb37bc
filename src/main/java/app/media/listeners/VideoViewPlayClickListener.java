package app.media.listeners;

import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewActivity;

/**
 * A click opens the video screen's delete dialog rather than starting playback.
 */
public class VideoViewPlayClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoViewPlayClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDeleteDialog();
    }
}
