/*
 * Turns each click on the attached view into a call to VideoViewCreation's togglePlayback; the
 * listener keeps no state beyond that reference.
 */
package app.media.listeners;

import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewCreation;

public class CreationClickListener implements View.OnClickListener {
  public final VideoViewCreation creation;
  
  public CreationClickListener(VideoViewCreation creation) {
    this.creation = creation;
  }
  
  @Override
  public void onClick(View view) {
    this.creation.togglePlayback();
  }
}
