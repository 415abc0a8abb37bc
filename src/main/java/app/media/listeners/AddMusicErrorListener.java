/*
 * MediaPlayer error listener for the add-music screen that reports every error as handled.
 */
package app.media.listeners;

import android.media.MediaPlayer;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicErrorListener implements MediaPlayer.OnErrorListener {
    public AddMusicErrorListener(AddMusicActivity addMusicActivity) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
