/*
 * Sends each click on the attached view to VideoViewActivity's shareVideo; the class holds only
 * the activity reference.
 */
package app.media.listeners;

import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewActivity;

public class ToggleClickListener implements View.OnClickListener {
  
  public final VideoViewActivity activity;
  
  public ToggleClickListener(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.shareVideo();
  }
}
