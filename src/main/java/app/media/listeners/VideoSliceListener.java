/*
 * Change listener for the video trim bar, holding the track-prepared listener that created it.
 */
package app.media.listeners;

import com.sysatia.addaudiotovideo.VideoSliceSeekBar;

public class VideoSliceListener implements VideoSliceSeekBar.VideoSliceChangeListener {
    public final AddMusicTrackPreparedListener outer;

    public VideoSliceListener(AddMusicTrackPreparedListener outer) {
        this.outer = outer;
    }
}
