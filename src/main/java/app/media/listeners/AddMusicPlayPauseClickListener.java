/*
 * Play/pause handler for the add-music overlay. It is installed by the track-prepared listener,
 * and it reaches the activity through that listener.
 */
package app.media.listeners;

import android.view.View;

public class AddMusicPlayPauseClickListener implements View.OnClickListener {
    public final AddMusicTrackPreparedListener outer;

    public AddMusicPlayPauseClickListener(AddMusicTrackPreparedListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // The audio player is started on every tap, whether the video is about to play or pause.
        if (outer.activity.audioPlayer != null) {
            outer.activity.audioPlayer.start();
        }

        // videoStarted and the overlay visibility flip together before togglePlayback acts on the
        // video.
        if (!outer.activity.videoStarted) {
            outer.activity.playOverlay.setVisibility(View.GONE);
            outer.activity.videoStarted = true;
        } else {
            outer.activity.playOverlay.setVisibility(View.VISIBLE);
            outer.activity.videoStarted = false;
        }

        outer.activity.togglePlayback();
    }
}
