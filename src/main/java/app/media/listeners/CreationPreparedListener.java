/*
 * Once the video is ready, sizes the seek bar to the video's duration and shows a zeroed current
 * time and the formatted total time on VideoViewCreation, using VideoViewActivity's formatTime.
 */
package app.media.listeners;

import android.media.MediaPlayer;
import android.net.ParseException;

import com.sysatia.addaudiotovideo.VideoViewActivity;
import com.sysatia.addaudiotovideo.VideoViewCreation;

public class CreationPreparedListener implements MediaPlayer.OnPreparedListener {
  public final VideoViewCreation creation;
  
  public CreationPreparedListener(VideoViewCreation creation) {
    this.creation = creation;
  }
  
  @Override
  public void onPrepared(MediaPlayer player) {
    this.creation.started = false;
    // The duration is in milliseconds, the same unit as seekTo positions, so seek bar progress
    // maps directly to playback position.
    this.creation.duration = this.creation.videoView.getDuration();
    this.creation.seekBar.setMax(this.creation.duration);
    this.creation.seekBar.setProgress(0);
    this.creation.videoView.seekTo(100);
    this.creation.currentTimeText.setText("00:00");
    try {
      this.creation.totalTimeText.setText(VideoViewActivity.formatTime(this.creation.duration));
    } catch (ParseException parseException) {
      parseException.printStackTrace();
    } 
  }
}
