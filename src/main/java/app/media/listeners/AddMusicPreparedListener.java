/*
 * Sets up the audio trim bar once the chosen audio track is prepared. The bar spans the whole
 * track, the labels are reset, and the audio timer starts.
 */
package app.media.listeners;

import android.media.MediaPlayer;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AddMusicActivity activity;

    public AddMusicPreparedListener(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The slice listener is attached before the range is set, so it is in place for the
        // updates that follow.
        activity.audioSeekBar.setSeekBarChangeListener(new AudioSliceListener(this));

        activity.audioSeekBar.setMaxValue(mp.getDuration());
        activity.audioSeekBar.setLeftProgress(0);
        activity.audioSeekBar.setRightProgress(mp.getDuration());
        // A minimum gap of 0 lets both handles meet, giving an empty selection.
        activity.audioSeekBar.setProgressMinDiff(0);

        // The elapsed label starts at zero, and audioLengthText shows the full track length.
        activity.audioTimeText.setText("00:00");
        // A failure in formatTimestamp is only logged, so startAudioTimer below still runs.
        try {
            activity.audioLengthText.setText(AddMusicActivity.formatTimestamp(mp.getDuration()) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startAudioTimer();
    }
}
