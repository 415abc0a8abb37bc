/*
 * Puts the VideoViewCreation player back in its start state when the video finishes: play button
 * shown, progress and time zeroed, progress updates stopped and started cleared.
 */
package app.media.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewCreation;

public class CreationCompletionListener implements MediaPlayer.OnCompletionListener {
  public final VideoViewCreation creation;
  
  public CreationCompletionListener(VideoViewCreation creation) {
    this.creation = creation;
  }
  
  @Override
  public void onCompletion(MediaPlayer player) {
    this.creation.playButton.setVisibility(View.VISIBLE);
    this.creation.seekBar.setProgress(0);
    // seekTo takes milliseconds, so the view is parked 100 ms into the video.
    this.creation.videoView.seekTo(100);
    this.creation.currentTimeText.setText("00:00");
    // Removing any pending progressTask keeps it from running after playback has ended.
    this.creation.handler.removeCallbacks(this.creation.progressTask);
    this.creation.started = false;
  }
}
