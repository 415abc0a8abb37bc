package app.media.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sysatia.addaudiotovideo.R;
import com.sysatia.addaudiotovideo.VideoViewCreation;

import java.io.File;

public class ShareCreationClickListener implements View.OnClickListener {
  public final VideoViewCreation creation;
  
  public ShareCreationClickListener(VideoViewCreation creation) {
    this.creation = creation;
  }
  
  @Override
  public void onClick(View view) {
    // Pausing first brings the UI into the paused state, with the play icon shown and progress
    // updates stopped, before the chooser covers the screen.
    if (this.creation.videoView != null && this.creation.videoView.isPlaying()) {
      this.creation.videoView.pause();
      this.creation.playButton.setVisibility(View.VISIBLE);
      this.creation.playButton.setBackgroundResource(R.drawable.play_icon);
      this.creation.handler.removeCallbacks(this.creation.progressTask);
    } 
    Intent intent = new Intent("android.intent.action.SEND");
    intent.putExtra("android.intent.extra.SUBJECT", "Video Maker");
    intent.setType("video/*");
    // The file is passed as a file Uri built from videoPath, and the receiving app reads it from
    // EXTRA_STREAM.
    Uri uri = Uri.fromFile(new File(this.creation.videoPath));
    intent.putExtra("android.intent.extra.STREAM", uri);
    intent.putExtra("android.intent.extra.TEXT", "video");
    // createChooser asks the user to pick a target each time instead of using a saved default app.
    this.creation.startActivity(Intent.createChooser(intent, "Where to Share?"));
  }
}
