/*
 * Turns a tap on the add-music screen's back control into the activity's own back handling, so a
 * tap follows the same path as the system back key.
 */
package app.media.listeners;

import android.view.View;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicBackClickListener implements View.OnClickListener {
    public final AddMusicActivity activity;

    public AddMusicBackClickListener(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Delegates to the activity's onBackPressed.
        activity.onBackPressed();
    }
}
