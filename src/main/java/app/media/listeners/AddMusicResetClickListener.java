/*
 * Undoes the audio selection on the add-music screen. It mutes and disables the audio, stops the
 * video, clears the path, shows the pick button instead of mix, hides the controls, and refreshes
 * the video view.
 */
package app.media.listeners;

import android.view.View;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicResetClickListener implements View.OnClickListener {
    public final AddMusicActivity activity;

    public AddMusicResetClickListener(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With both flags cleared, the audio timer stops updating its label and the video plays at
        // full volume when next prepared.
        AddMusicActivity.setAudioEnabled(activity, false);
        AddMusicActivity.setAudioPrepared(activity, false);
        activity.audioPlayer.setVolume(0.0f, 0.0f);

        if (activity.videoView != null && activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.playOverlay.setVisibility(View.VISIBLE);
            activity.videoStarted = false;
        }

        // An empty path makes the export listener show its "Please Select Audio" toast.
        activity.audioPath = "";
        activity.mixButton.setVisibility(View.GONE);
        activity.pickButton.setVisibility(View.VISIBLE);
        activity.controlsLayout.setVisibility(View.GONE);

        // The player is released and set to null only when it is playing at this moment.
        if (activity.audioPlayer != null && activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.pause();
            activity.audioPlayer.release();
            activity.audioPlayer = null;
        }

        // Refreshing the video view prepares it again, which reapplies volume and the trim range.
        AddMusicActivity.refreshVideoView(activity);
    }
}
