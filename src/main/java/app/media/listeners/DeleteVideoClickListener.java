/*
 * Deletes the VideoViewActivity's video file once the user confirms, closes the confirm dialog,
 * shows a non-cancelable progress dialog and posts resetTask two seconds later.
 */
package app.media.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.view.View;

import com.sysatia.addaudiotovideo.R;
import com.sysatia.addaudiotovideo.VideoViewActivity;

import java.io.File;

public class DeleteVideoClickListener implements View.OnClickListener {
  public final VideoViewActivity activity;
  
  public final Dialog dialog;
  
  public DeleteVideoClickListener(VideoViewActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view) {
    File file = new File(this.activity.videoPath);
    // A file that no longer exists is skipped rather than deleted again.
    if (file.exists())
      file.delete(); 
    // Rescanning the path lets the media store update its entry for the removed file; no callback
    // is given, so nothing waits on the scan.
    MediaScannerConnection.scanFile(this.activity, new String[] { this.activity.videoPath }, null, null);
    // Stored on the activity so that code running later from the handler can dismiss it.
    this.activity.progressDialog = new ProgressDialog(this.activity, R.style.ProgressDialogTheme);
    this.activity.progressDialog.setMessage("Deleting Video...");
    this.activity.progressDialog.setCancelable(false);
    this.activity.progressDialog.show();
    this.dialog.dismiss();
    // The 2000 ms delay keeps the progress dialog visible for two seconds before resetTask runs.
    this.activity.handler.postDelayed(this.activity.resetTask, 2000L);
  }
}
