/*
 * Closes the given dialog on click; only the dialog is kept, not the VideoViewActivity passed to
 * the constructor.
 */
package app.media.listeners;

import android.app.Dialog;
import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewActivity;

public class DismissDialogClickListener implements View.OnClickListener {
  public final Dialog dialog;
  
  public DismissDialogClickListener(VideoViewActivity activity, Dialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
