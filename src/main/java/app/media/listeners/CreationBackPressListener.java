/*
 * Routes a click on the attached view to VideoViewCreation's onBackPressed, giving that screen the
 * same response as the system back key.
 */
package app.media.listeners;

import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewCreation;

public class CreationBackPressListener implements View.OnClickListener {
  public final VideoViewCreation creation;
  
  public CreationBackPressListener(VideoViewCreation creation) {
    this.creation = creation;
  }
  
  @Override
  public void onClick(View view) {
    this.creation.onBackPressed();
  }
}
