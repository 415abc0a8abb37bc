/*
 * Runnable that asks the activity's progress updater to schedule its next update.
 */
package app.media.listeners;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicCompletionRunnable implements Runnable {
    public final AddMusicActivity.ProgressUpdater task;

    /**
     * The activity argument is accepted but not stored; only the updater is kept.
     */
    public AddMusicCompletionRunnable(AddMusicActivity.ProgressUpdater task, AddMusicActivity activity) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.scheduleUpdate();
    }
}
