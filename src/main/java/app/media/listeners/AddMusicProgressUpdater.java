/*
 * Updates the mixing dialog's percentage from a progress value measured against the activity's
 * totalSeconds.
 */
package app.media.listeners;

import util.StringBuilderHelper;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicProgressUpdater implements Runnable {
    public final AddMusicActivity activity;
    public final float progress;

    public AddMusicProgressUpdater(AddMusicActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Example: progress 30 with totalSeconds 60 gives 50, shown as 65%; progress 90 of 100
        // gives 90, and 105 is capped to 100%.
        activity.mixProgress = progress * 100.0 / activity.totalSeconds;
        // Shown percentage runs 15 points ahead, capped at 100
        if (activity.mixProgress + 15 > 100) {
            activity.mixProgress = 100;
        } else {
            activity.mixProgress = activity.mixProgress + 15;
        }
        // "%.0f" rounds to a whole number.
        activity.progressDialog.setMessage(StringBuilderHelper.startWith("Adding Audio...")
                .append(String.format("%.0f", activity.mixProgress))
                .append("%").toString());
    }
}
