package app.media.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sysatia.addaudiotovideo.R;
import com.sysatia.addaudiotovideo.VideoViewActivity;

import java.io.File;

public class ShareVideoClickListener implements View.OnClickListener {
  public final VideoViewActivity activity;
  
  public ShareVideoClickListener(VideoViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    // Pausing first brings the UI into the paused state, with the play icon shown and progress
    // updates stopped, before the chooser covers the screen.
    if (this.activity.videoView != null && this.activity.videoView.isPlaying()) {
      this.activity.videoView.pause();
      this.activity.playButton.setVisibility(View.VISIBLE);
      this.activity.playButton.setBackgroundResource(R.drawable.play_icon);
      this.activity.handler.removeCallbacks(this.activity.progressTask);
    } 
    Intent intent = new Intent("android.intent.action.SEND");
    intent.putExtra("android.intent.extra.SUBJECT", "Video Maker");
    intent.setType("video/*");
    // The file is passed as a file Uri built from videoPath, and the receiving app reads it from
    // EXTRA_STREAM.
    Uri uri = Uri.fromFile(new File(this.activity.videoPath));
    intent.putExtra("android.intent.extra.STREAM", uri);
    intent.putExtra("android.intent.extra.TEXT", "video");
    // createChooser asks the user to pick a target each time instead of using a saved default app.
    this.activity.startActivity(Intent.createChooser(intent, "Where to Share?"));
  }
}
