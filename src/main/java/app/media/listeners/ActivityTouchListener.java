/*
 * Forwards every touch event on the watched view to the VideoViewActivity's togglePlayback.
 */
package app.media.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewActivity;

public class ActivityTouchListener implements View.OnTouchListener {
  public final VideoViewActivity activity;
  
  public ActivityTouchListener(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    this.activity.togglePlayback();
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
