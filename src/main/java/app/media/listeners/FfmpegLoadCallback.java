/*
 * Receives FFmpeg load and log callbacks and writes each one to the error log with a fixed tag.
 */
package app.media.listeners;

import android.util.Log;

import com.sysatia.addaudiotovideo.MainActivity;

import ffmpeg.FfmpegListener;

public class FfmpegLoadCallback implements FfmpegListener {
    /**
     * The activity argument is not stored.
     */
    public FfmpegLoadCallback(MainActivity activity) {
    }

    @Override
    public void onLoadFailed() {
        // The load failure is only logged; nothing else is notified.
        Log.e("ffmpeg : ", "Failed to load FFM");
    }

    @Override
    public void logError(String message) {
        Log.e("ffmpeg-failed", message);
    }

    @Override
    public void onLoadFinished() {
        Log.e("ffmpeg : ", "Finish to load FFM");
    }

    @Override
    public void logDebug(String message) {
        Log.e("ffmpeg", message);
    }

    @Override
    public void onLoadSuccess() {
        Log.e("ffmpeg : ", "Success to load FFM");
    }
}
