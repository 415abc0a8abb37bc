// Stand-in for the ffmpeg library's binary lookup: it hands on to Debian's ffmpeg (package ffmpeg).
// The system property ffmpeg.path points it elsewhere.
package ffmpeg;

import android.content.Context;

public class FfmpegPathProvider {
    public static String getFfmpegPath(Context context) {
        return System.getProperty("ffmpeg.path", "/usr/bin/ffmpeg");
    }
}
