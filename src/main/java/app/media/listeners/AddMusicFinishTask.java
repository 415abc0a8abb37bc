/*
 * Runs when mixing is finished. It closes the progress dialog and cancels the pending finish
 * callback. It then opens VideoViewActivity on the output file and shows an interstitial.
 */
package app.media.listeners;

import android.content.Intent;

import com.sysatia.addaudiotovideo.AddMusicActivity;
import com.sysatia.addaudiotovideo.VideoViewActivity;

public class AddMusicFinishTask implements Runnable {
    public final AddMusicActivity activity;

    public AddMusicFinishTask(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog may already be gone, so it is dismissed only while it is still showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Removes any still-queued post of finishRunnable from uiHandler so it cannot fire a
        // second time.
        activity.uiHandler.removeCallbacks(activity.finishRunnable);
        Intent intent = new Intent(activity, VideoViewActivity.class);
        // The player screen reads the file path from the "videofilename" extra.
        intent.putExtra("videofilename", activity.outputPath);
        // 1111 is the request code the result comes back with; the interstitial is shown afterwards.
        activity.startActivityForResult(intent, 1111);
        AddMusicActivity.showInterstitial(activity);
    }
}
