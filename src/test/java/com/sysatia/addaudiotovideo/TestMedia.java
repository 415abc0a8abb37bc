package com.sysatia.addaudiotovideo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Short media files made with Debian's ffmpeg, and what ffprobe reads of a file. */
public class TestMedia {
    /** A video of the given seconds (test pattern, with a tone as its own sound). */
    public static File video(File file, int seconds) throws Exception {
        return run(file, "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:v", "mpeg4", "-c:a", "aac");
    }

    /** An audio track of the given seconds. */
    public static File audio(File file, int seconds) throws Exception {
        return run(file, "-f", "lavfi", "-i", "sine=frequency=880:duration=" + seconds, "-c:a", "aac");
    }

    public static File run(File file, String... args) throws Exception {
        file.getParentFile().mkdirs();
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(args));
        command.add(file.getAbsolutePath());
        exec(command.toArray(new String[0]));
        return file;
    }

    /** The duration of the file in milliseconds. */
    public static int durationMs(File file) throws Exception {
        return (int) (Double.parseDouble(probe(file, "format=duration").trim()) * 1000);
    }

    /** The codec type of each stream, one a line, e.g. "video\naudio". */
    public static String streamTypes(File file) throws Exception {
        return probe(file, "stream=codec_type").trim();
    }

    public static String probe(File file, String entries) throws Exception {
        return exec("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", file.getAbsolutePath());
    }

    public static String exec(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + " failed: " + output);
        }
        return output;
    }
}
