package app.media.listeners;

/**
 * Position and end position default to 0; path stays null until assigned.
 */
public class MediaItem {
    public int position = 0;
    public int endPosition = 0;
    public String path;

    public void setPosition(int pos) {
        position = pos;
    }

    public String getPath() {
        return path;
    }
}
