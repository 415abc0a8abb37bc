/*
 * Puts the VideoViewActivity player back in its start state when the video finishes: play button
 * shown, progress and time zeroed, progress updates stopped and started cleared.
 */
package app.media.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  public final VideoViewActivity activity;
  
  public VideoCompletionListener(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCompletion(MediaPlayer player) {
    this.activity.playButton.setVisibility(View.VISIBLE);
    this.activity.seekBar.setProgress(0);
    // seekTo takes milliseconds, so the view is parked 100 ms into the video.
    this.activity.videoView.seekTo(100);
    this.activity.currentTimeText.setText("00:00");
    // Stops the 500 ms refresh loop so it cannot run after playback has ended.
    this.activity.handler.removeCallbacks(this.activity.progressTask);
    this.activity.started = false;
  }
}
