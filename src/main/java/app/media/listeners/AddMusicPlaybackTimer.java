/*
 * Countdown timer that shows the separate audio track's elapsed time on each tick.
 */
package app.media.listeners;

import android.os.CountDownTimer;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicPlaybackTimer extends CountDownTimer {
    public final AddMusicActivity activity;

    public AddMusicPlaybackTimer(AddMusicActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The label only updates while the activity reports audio as enabled; the reset listener
        // turns that flag off.
        if (AddMusicActivity.isAudioEnabled(activity)) {
            int current = activity.audioPlayer.getCurrentPosition();
            activity.audioTimeText.setText(AddMusicActivity.formatDuration(current));
        }
    }

    @Override
    public void onFinish() {
    }
}
