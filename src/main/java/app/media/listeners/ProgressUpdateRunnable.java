/*
 * Refreshes the VideoViewActivity seek bar and current-time label while the video plays, reposting
 * itself every 500 ms through the activity's handler and stopping once playback halts.
 */
package app.media.listeners;

import android.net.ParseException;

import com.sysatia.addaudiotovideo.VideoViewActivity;

public class ProgressUpdateRunnable implements Runnable {
  public final VideoViewActivity activity;
  
  public ProgressUpdateRunnable(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    if (this.activity.videoView.isPlaying()) {
      int position = this.activity.videoView.getCurrentPosition();
      this.activity.seekBar.setProgress(position);
      try {
        this.activity.currentTimeText.setText(VideoViewActivity.formatTime(position));
      } catch (ParseException parseException) {
        parseException.printStackTrace();
      } 
      // This reposts activity.progressTask, not this, so the loop continues only while that field
      // holds this runnable.
      this.activity.handler.postDelayed(this.activity.progressTask, 500L);
    } else {
      // Once the video is paused or stopped, pending posts are removed, and the loop resumes only
      // when progressTask is posted again.
      this.activity.handler.removeCallbacks(this.activity.progressTask);
    } 
  }
}
