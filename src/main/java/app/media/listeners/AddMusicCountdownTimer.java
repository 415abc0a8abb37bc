/*
 * Countdown timer that mirrors the video's playback position into the add-music screen's header
 * once per interval.
 */
package app.media.listeners;

import android.os.CountDownTimer;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicCountdownTimer extends CountDownTimer {
    public final AddMusicActivity activity;

    public AddMusicCountdownTimer(AddMusicActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The position is read from the VideoView in milliseconds and formatted by the activity's
        // formatDuration.
        int current = activity.videoView.getCurrentPosition();
        activity.headerText.setText(AddMusicActivity.formatDuration(current));
    }

    @Override
    public void onFinish() {
    }
}
