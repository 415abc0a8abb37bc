// Stand-in for the ffmpeg library's runner: it runs the binary that FfmpegPathProvider names.
package ffmpeg;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import errors.LoadFailedException;

public class FfmpegRunner {
    public static FfmpegRunner instance;

    public final Context context;

    public FfmpegRunner(Context context) {
        this.context = context;
    }

    /** Runs "ffmpeg -version" once and tells the listener its output and how the run ended. */
    public void load(FfmpegListener listener) throws LoadFailedException {
        Process process;
        try {
            process = new ProcessBuilder(FfmpegPathProvider.getFfmpegPath(context), "-version")
                    .redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new LoadFailedException("no ffmpeg binary to run: " + e.getMessage());
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                listener.logDebug(line);
            }
            if (process.waitFor() == 0) {
                listener.onLoadSuccess();
            } else {
                listener.onLoadFailed();
            }
        } catch (IOException | InterruptedException e) {
            listener.logError(e.toString());
            listener.onLoadFailed();
        }
        listener.onLoadFinished();
    }

    public static boolean isAlive(Process process) {
        return process.isAlive();
    }

    public static void release(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    public static void waitFor(Process process) {
        if (process == null) {
            return;
        }
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
