/*
 * Change listener for the audio trim bar, holding the audio-prepared listener that created it.
 */
package app.media.listeners;

import com.sysatia.addaudiotovideo.AudioSliceSeekBar;

public class AudioSliceListener implements AudioSliceSeekBar.AudioSliceChangeListener {

    public final AddMusicPreparedListener outer;

    public AudioSliceListener(AddMusicPreparedListener outer) {
        this.outer = outer;
    }
}
