/*
 * Lets a view act as a back button by sending its click to VideoViewActivity's onBackPressed, so
 * the same path as the system back key runs.
 */
package app.media.listeners;

import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewActivity;

public class BackPressClickListener implements View.OnClickListener {
  public final VideoViewActivity activity;
  public BackPressClickListener(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.onBackPressed();
  }
}
