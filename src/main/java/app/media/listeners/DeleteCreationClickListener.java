/*
 * Deletes the creation's video file once the user confirms, closes the confirm dialog, shows a
 * non-cancelable progress dialog and posts resetTask to run two seconds later.
 */
package app.media.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.view.View;

import com.sysatia.addaudiotovideo.R;
import com.sysatia.addaudiotovideo.VideoViewCreation;

import java.io.File;

public class DeleteCreationClickListener implements View.OnClickListener {
  public final VideoViewCreation creation;
  
  public final Dialog dialog;
  
  public DeleteCreationClickListener(VideoViewCreation creation, Dialog dialog) {
    this.creation = creation;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view) {
    File file = new File(this.creation.videoPath);
    // Checking exists first means a file that is already gone is skipped instead of being deleted
    // again.
    if (file.exists())
      file.delete(); 
    // Rescanning the path lets the media store update its entry for the removed file; with no
    // callback, nothing waits for the scan to finish.
    MediaScannerConnection.scanFile(this.creation, new String[] { this.creation.videoPath }, null, null);
    // The dialog is stored on creation rather than here so that code running later on that object
    // can dismiss it.
    this.creation.progressDialog = new ProgressDialog(this.creation, R.style.ProgressDialogTheme);
    this.creation.progressDialog.setMessage("Deleting Video...");
    this.creation.progressDialog.setCancelable(false);
    this.creation.progressDialog.show();
    this.dialog.dismiss();
    // The 2000 ms delay keeps the progress dialog on screen for two seconds before resetTask runs
    // on the handler's thread.
    this.creation.handler.postDelayed(this.creation.resetTask, 2000L);
  }
}
