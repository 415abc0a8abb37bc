/*
 * Keeps the creation screen's seek bar and time label in step with playback. It reposts itself
 * while the video plays and cancels itself when playback stops.
 */
package app.media.listeners;

import android.net.ParseException;

import com.sysatia.addaudiotovideo.VideoViewActivity;
import com.sysatia.addaudiotovideo.VideoViewCreation;

public class VideoProgressUpdater implements Runnable {
    public final VideoViewCreation creation;

    public VideoProgressUpdater(VideoViewCreation creation) {
        this.creation = creation;
    }

    @Override
    public void run() {
        if (creation.videoView.isPlaying()) {
            int current = creation.videoView.getCurrentPosition();

            // The seek bar is fed milliseconds straight from the VideoView.
            creation.seekBar.setProgress(current);

            try {
                creation.currentTimeText.setText(VideoViewActivity.formatTime(current) + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Keep refreshing while the video plays
            creation.handler.postDelayed(creation.progressTask, 500);
        } else {
            // Once stopped, the loop only resumes if progressTask is posted to the handler again.
            creation.handler.removeCallbacks(creation.progressTask);
        }
    }
}
