/*
 * Closes the given dialog on click; only the dialog is kept, not the VideoViewCreation passed to
 * the constructor.
 */
package app.media.listeners;

import android.app.Dialog;
import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewCreation;

public class DismissCreationDialogListener implements View.OnClickListener {
  public final Dialog dialog;
  
  public DismissCreationDialogListener(VideoViewCreation creation, Dialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
