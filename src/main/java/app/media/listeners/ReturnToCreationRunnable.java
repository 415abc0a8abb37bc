/*
 * Ends the delete flow on VideoViewCreation: it dismisses the progress dialog, drops any pending
 * resetTask and opens MyCreation.
 */
package app.media.listeners;

import android.content.Intent;

import com.sysatia.addaudiotovideo.MyCreation;
import com.sysatia.addaudiotovideo.VideoViewCreation;

public class ReturnToCreationRunnable implements Runnable {
  public final VideoViewCreation creation;
  
  public ReturnToCreationRunnable(VideoViewCreation creation) {
    this.creation = creation;
  }
  
  @Override
  public void run() {
    // progressDialog must already be set on creation, since the delete click listener creates it
    // before posting this task.
    this.creation.progressDialog.dismiss();
    this.creation.handler.removeCallbacks(this.creation.resetTask);
    Intent intent = new Intent(this.creation, MyCreation.class);
    // CLEAR_TOP finishes the activities above an existing MyCreation in the task instead of
    // stacking a new screen on top of them.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.creation.startActivity(intent);
  }
}
