/*
 * Configures the add-music screen when the video is prepared. It sets the video's volume, fits the
 * trim bar to the video length, and either resets the range or restores saved offsets. It then
 * installs the play/pause handler and starts the video timer.
 */
package app.media.listeners;

import android.media.MediaPlayer;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicTrackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AddMusicActivity activity;

    public AddMusicTrackPreparedListener(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // When a separate audio track is prepared, the video is muted (volume 0) so only that
        // track is heard; otherwise it plays at 1.
        float volume = AddMusicActivity.isAudioPrepared(activity) ? 0.0f : 1.0f;
        mp.setVolume(volume, volume);

        activity.videoSeekBar.setSeekBarChangeListener(new VideoSliceListener(this));
        activity.videoSeekBar.setMaxValue(mp.getDuration());

        // resultFlag 0 selects the whole video, for example 0–30000 for a 30-second clip.
        if (activity.resultFlag == 0) {
            activity.videoSeekBar.setLeftProgress(0);
            activity.videoSeekBar.setRightProgress(mp.getDuration());
        }

        // resultFlag 1 restores the range saved by the pick listener; any other value leaves the
        // handles untouched.
        if (activity.resultFlag == 1) {
            activity.videoSeekBar.setLeftProgress(activity.startOffset);
            activity.videoSeekBar.setRightProgress(activity.endOffset);
        }

        activity.videoSeekBar.setProgressMinDiff(0);
        activity.playOverlay.setOnClickListener(new AddMusicPlayPauseClickListener(this));
        activity.startVideoTimer();
    }
}
