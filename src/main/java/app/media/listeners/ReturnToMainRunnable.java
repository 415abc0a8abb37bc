/*
 * Ends the delete flow on VideoViewActivity: it dismisses the progress dialog, drops any pending
 * resetTask and opens MainActivity.
 */
package app.media.listeners;

import android.content.Intent;

import com.sysatia.addaudiotovideo.MainActivity;
import com.sysatia.addaudiotovideo.VideoViewActivity;

public class ReturnToMainRunnable implements Runnable {
  public final VideoViewActivity activity;
  
  public ReturnToMainRunnable(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    // progressDialog must already be set on the activity, since the delete click listener creates
    // it before posting this task.
    this.activity.progressDialog.dismiss();
    this.activity.handler.removeCallbacks(this.activity.resetTask);
    Intent intent = new Intent(this.activity, MainActivity.class);
    // CLEAR_TOP finishes the activities above an existing MainActivity in the task instead of
    // stacking a new screen on top of them.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.activity.startActivity(intent);
  }
}
