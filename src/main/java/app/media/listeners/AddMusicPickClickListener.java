/*
 * Opens the system audio picker from the add-music screen. It first saves the current video trim
 * range into the activity and stops playback.
 */
package app.media.listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicPickClickListener implements View.OnClickListener {
    public final AddMusicActivity activity;

    public AddMusicPickClickListener(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The saved offsets let the track-prepared listener restore this range when resultFlag is
        // 1 after the picker returns.
        activity.startOffset = activity.videoSeekBar.getLeftProgress();
        activity.endOffset = activity.videoSeekBar.getRightProgress();

        Log.e("Left", activity.startOffset + "");
        Log.e("Right", activity.endOffset + "");

        // Pausing also shows the play overlay and clears videoStarted, so the play toggle is in
        // its "stopped" state on return.
        if (activity.videoView != null && activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.playOverlay.setVisibility(View.VISIBLE);
            activity.videoStarted = false;
        }

        // Request code 1 identifies this picker result in the activity's result handling.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
