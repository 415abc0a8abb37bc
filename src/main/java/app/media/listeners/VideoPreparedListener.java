/*
 * Once the video is ready, sizes the VideoViewActivity seek bar to the video's duration, zeroes
 * the current time and shows the formatted total time.
 */
package app.media.listeners;

import android.media.MediaPlayer;
import android.net.ParseException;

import com.sysatia.addaudiotovideo.VideoViewActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  public final VideoViewActivity activity;
  
  public VideoPreparedListener(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onPrepared(MediaPlayer player) {
    this.activity.started = false;
    // The duration is in milliseconds, the same unit that ProgressUpdateRunnable feeds to the seek
    // bar from getCurrentPosition.
    this.activity.duration = this.activity.videoView.getDuration();
    this.activity.seekBar.setMax(this.activity.duration);
    this.activity.seekBar.setProgress(0);
    this.activity.videoView.seekTo(100);
    this.activity.currentTimeText.setText("00:00");
    try {
      this.activity.totalTimeText.setText(VideoViewActivity.formatTime(this.activity.duration));
    } catch (ParseException parseException) {
      parseException.printStackTrace();
    } 
  }
}
