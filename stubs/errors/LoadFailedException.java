// Stand-in for the ffmpeg library's error: thrown when there is no ffmpeg binary to run.
package errors;

public class LoadFailedException extends Exception {
    public LoadFailedException(String message) {
        super(message);
    }
}
