/*
 * Starts the audio-plus-video mix when the export control is tapped. It refuses when no audio is
 * picked. Otherwise it records the chosen video range, clamps it to the length of the audio
 * selection, writes the range into mediaInfo and PlaybackState, pauses both players and runs
 * MixTask.
 */
package app.media.listeners;

import android.view.View;
import android.widget.Toast;

import com.sysatia.addaudiotovideo.AddMusicActivity;

import playback.PlaybackState;

public class AddMusicExportClickListener implements View.OnClickListener {
    public final AddMusicActivity activity;

    public AddMusicExportClickListener(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // audioPath is emptied by the reset listener, so this check also catches taps made after a
        // reset.
        if (activity.audioPath.isEmpty()) {
            Toast.makeText(activity.appContext, "Please Select Audio !", Toast.LENGTH_SHORT).show();
            return;
        }

        // startOffset and endOffset keep the range as the user left it, before any shortening
        // below.
        activity.startOffset = activity.videoSeekBar.getLeftProgress();
        activity.endOffset = activity.videoSeekBar.getRightProgress();
        int trimmedVideo = activity.endOffset - activity.startOffset;

        // Both seek bars use the player durations as their maximum, so both lengths are in
        // milliseconds.
        int trimmedAudio = activity.audioSeekBar.getRightProgress() - activity.audioSeekBar.getLeftProgress();

        // Shorten the video selection when the audio selection is shorter
        if (trimmedAudio < trimmedVideo) {
            // Example: video 2000–12000 (10000) with audio 0–6000 (6000) moves the right handle to
            // 2000 + 6000 = 8000.
            activity.videoSeekBar.setRightProgress(activity.videoSeekBar.getLeftProgress() + trimmedAudio);
        }
        // MixTask mixes the range from mediaInfo.position to mediaInfo.endPosition.
        activity.mediaInfo.setPosition(activity.videoSeekBar.getLeftProgress());
        activity.mediaInfo.endPosition = activity.videoSeekBar.getRightProgress();

        activity.videoView.pause();
        if (activity.audioPlayer != null && activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.pause();
        }

        // Set before MixTask starts, so the mix sees where the chosen audio slice begins.
        PlaybackState.audioStartOffset = activity.audioSeekBar.getLeftProgress();
        activity.new MixTask().execute();
    }
}
