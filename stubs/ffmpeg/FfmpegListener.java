// Stand-in for the ffmpeg library's load callback.
package ffmpeg;

public interface FfmpegListener {
    void onLoadFailed();

    void logError(String message);

    void onLoadFinished();

    void logDebug(String message);

    void onLoadSuccess();
}
