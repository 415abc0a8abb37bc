/*
 * Serializable holder for a single video's url.
 */
package app.media.listeners;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public String url;
}
