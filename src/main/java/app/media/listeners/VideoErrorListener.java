/*
 * Handles a MediaPlayer error on VideoViewActivity by clearing started and showing a short toast
 * through the application context.
 */
package app.media.listeners;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.sysatia.addaudiotovideo.VideoViewActivity;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
  public final VideoViewActivity activity;
  
  public VideoErrorListener(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onError(MediaPlayer player, int what, int extra) {
    this.activity.started = false;
    Toast.makeText(this.activity.getApplicationContext(), "Video Player Not Supproting", Toast.LENGTH_SHORT).show();
    // Returning true marks the error as handled, so MediaPlayer does not also call the completion
    // listener.
    return true;
  }
}
