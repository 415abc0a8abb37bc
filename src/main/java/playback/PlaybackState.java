package playback;

/**
 * The audio start (ms) of the last mix: the export click sets it, and the return from the result
 * screen puts the audio handle back there.
 */
public class PlaybackState {
    public static int audioStartOffset;
}
