/*
 * Handles a MediaPlayer error on VideoViewCreation by clearing started and showing a short toast.
 */
package app.media.listeners;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.sysatia.addaudiotovideo.VideoViewCreation;

public class CreationErrorListener implements MediaPlayer.OnErrorListener {
  public final VideoViewCreation creation;
  
  public CreationErrorListener(VideoViewCreation creation) {
    this.creation = creation;
  }
  
  @Override
  public boolean onError(MediaPlayer player, int what, int extra) {
    this.creation.started = false;
    Toast.makeText(this.creation, "Video Player Not Supproting", Toast.LENGTH_SHORT).show();
    // Returning true marks the error as handled, so MediaPlayer does not also call the completion
    // listener.
    return true;
  }
}
