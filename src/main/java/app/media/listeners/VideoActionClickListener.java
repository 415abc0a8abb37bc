/*
 * Forwards taps on the creation screen's action control to its shareVideo method.
 */
package app.media.listeners;

import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewCreation;

public class VideoActionClickListener implements View.OnClickListener {
    public final VideoViewCreation creation;

    public VideoActionClickListener(VideoViewCreation creation) {
        this.creation = creation;
    }

    @Override
    public void onClick(View view) {
        creation.shareVideo();
    }
}
