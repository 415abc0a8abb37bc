/*
 * Passes clicks to VideoViewCreation.showDeleteDialog.
 */
package app.media.listeners;

import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewCreation;

/**
 * A click opens the creation screen's delete dialog.
 */
public class VideoSaveClickListener implements View.OnClickListener {
    public final VideoViewCreation creation;

    /**
     * Keeps the creation screen so the click can reach its dialog.
     */
    public VideoSaveClickListener(VideoViewCreation creation) {
        this.creation = creation;
    }

    @Override
    public void onClick(View view) {
        creation.showDeleteDialog();
    }
}
