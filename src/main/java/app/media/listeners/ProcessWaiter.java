/*
 * Runnable that blocks until an external process ends, by way of FfmpegRunner.waitFor.
 */
package app.media.listeners;

import com.sysatia.addaudiotovideo.AddMusicActivity;

import ffmpeg.FfmpegRunner;

public class ProcessWaiter implements Runnable {
    public final Process process;

    /**
     * Only the process is kept; the MixTask argument is not stored.
     */
    public ProcessWaiter(AddMusicActivity.MixTask task, Process process) {
        this.process = process;
    }

    @Override
    public void run() {
        FfmpegRunner.waitFor(process);
    }
}
