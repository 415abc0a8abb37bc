/*
 * Plays one video file whose path comes from the "videofilename" intent extra, with a play button,
 * a seek bar and time labels. onCreate binds the views and hands the activity to listener objects
 * for clicks, touches and the VideoView's prepared, completion and error events. Every view and
 * control method is public, so those listeners can read and drive this state directly. One Handler
 * runs progressTask, which togglePlayback posts after starting playback. The started flag makes
 * the first play request rewind to the beginning, and a back press returns RESULT_OK.
 */
package com.sysatia.addaudiotovideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.media.listeners.BackPressClickListener;
import app.media.listeners.DeleteVideoClickListener;
import app.media.listeners.DismissDialogClickListener;
import app.media.listeners.VideoErrorListener;
import app.media.listeners.VideoPreparedListener;
import app.media.listeners.VideoCompletionListener;
import app.media.listeners.ShareVideoClickListener;
import app.media.listeners.ReturnToMainRunnable;
import app.media.listeners.ProgressUpdateRunnable;
import app.media.listeners.ActivityTouchListener;
import app.media.listeners.ToggleClickListener;
import app.media.listeners.VideoViewPlayClickListener;
import app.media.listeners.VideoViewActionClickListener;

/**
 * Serves as its own seek bar listener, where only the end of a drag seeks, and as the click
 * listener for the view with id back_button.
 */
public class VideoViewActivity extends Activity implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public VideoView videoView;
    public SeekBar seekBar;
    public TextView currentTimeText, totalTimeText;
    public Button playButton;
    public ImageView homeButton, seekTouchArea, shareButton, deleteButton, backButton;
    public boolean started;
    public int duration = 0;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * that thread's looper, the main thread, and posted tasks run on the UI thread.
     */
    public Handler handler = new Handler();

    {
        // created but not kept
        new ShareVideoClickListener(this);
    }

    /**
     * onCreate replaces this with the intent extra; if the extra is absent, getStringExtra returns
     * null and the empty default is lost.
     */
    public String videoPath = "";
    public ProgressDialog progressDialog = null;

    /**
     * Formats milliseconds as minutes and leftover seconds: for 125000 ms, toMinutes gives 2 and
     * toSeconds gives 125, so seconds are 125 - 120 = 5 and the result is "02:05". Minutes do not
     * wrap at an hour, so 3725000 ms gives "62:05".
     */
    @SuppressLint({"NewApi", "DefaultLocale"})
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String formatTime(long millis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_play_view);

        homeButton = (ImageView) findViewById(R.id.back_button);
        homeButton.setOnClickListener(this);

        Intent i = getIntent();
        // Must run before setVideoPath below, which loads whatever path this leaves.
        videoPath = i.getStringExtra("videofilename");

        videoView = (VideoView) findViewById(R.id.videoView);
        seekTouchArea = (ImageView) findViewById(R.id.seek_touch_area);
        seekTouchArea.setOnTouchListener(new ActivityTouchListener(this));

        // The id action_rewind is held in shareButton and handled by ToggleClickListener, and
        // action_forword below goes to deleteButton with VideoViewPlayClickListener; behaviour
        // follows the listener attached to each id, not the field name.
        shareButton = (ImageView) findViewById(R.id.action_rewind);
        shareButton.setOnClickListener(new ToggleClickListener(this));

        deleteButton = (ImageView) findViewById(R.id.action_forword);
        deleteButton.setOnClickListener(new VideoViewPlayClickListener(this));

        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        currentTimeText = (TextView) findViewById(R.id.current_time_text);
        totalTimeText = (TextView) findViewById(R.id.total_time_text);
        playButton = (Button) findViewById(R.id.play_button);
        playButton.setOnClickListener(new VideoViewActionClickListener(this));

        // Likewise the action_share id is held in backButton and its clicks go to
        // BackPressClickListener.
        backButton = (ImageView) findViewById(R.id.action_share);
        backButton.setOnClickListener(new BackPressClickListener(this));

        // The prepared, completion and error callbacks arrive later and asynchronously, once the
        // player has loaded, finished or failed.
        videoView.setVideoPath(videoPath);
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    /**
     * Built during construction, before onCreate has bound any view, so at this point it holds
     * only the activity reference.
     */
    public Runnable resetTask = new ReturnToMainRunnable(this);

    /**
     * Posting and removing this same stored instance is what lets removeCallbacks cancel a pending
     * update.
     */
    public Runnable progressTask = new ProgressUpdateRunnable(this);

    /**
     * Pauses playback first, restoring the play icon and stopping progress updates, then shows a
     * title-less translucent dialog with yes and no buttons. It returns without waiting for an
     * answer, and both button listeners receive this activity and the dialog.
     */
    public void showDeleteDialog() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            playButton.setBackgroundResource(R.drawable.play_icon);
            handler.removeCallbacks(progressTask);
        }
        final Dialog deleteDialog = new Dialog(VideoViewActivity.this, android.R.style.Theme_Translucent);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.video_exit_dialog);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside cancels the dialog, so neither button listener runs in that case.
        deleteDialog.setCanceledOnTouchOutside(true);
        ImageView donebtn = (ImageView) deleteDialog.findViewById(R.id.btnyes);
        donebtn.setOnClickListener(new DeleteVideoClickListener(this, deleteDialog));
        ImageView cancelbtn = (ImageView) deleteDialog.findViewById(R.id.btnno);
        cancelbtn.setOnClickListener(new DismissDialogClickListener(this, deleteDialog));
        deleteDialog.show();
    }


    public void shareVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            playButton.setBackgroundResource(R.drawable.play_icon);
            handler.removeCallbacks(progressTask);
        }
        Uri videoURI;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        File shareFile = new File(videoPath);
        // The authority must match a FileProvider declared in the manifest, and getUriForFile
        // throws IllegalArgumentException if the file lies outside that provider's configured
        // paths.
        videoURI = FileProvider.getUriForFile(getApplicationContext(), "com.photobyte.audiovideomixer.provider", shareFile);

        share.putExtra(Intent.EXTRA_STREAM, videoURI);
        startActivity(Intent.createChooser(share, "Share Video"));
    }


    /**
     * The first call sets started, seeks to 0 and falls through to start. Later calls pause and
     * return if the video is playing, otherwise they resume from the paused position.
     */
    public void togglePlayback() {
        if (!started) {
            started = true;
            if (videoView == null) {
                return;
            }
            videoView.seekTo(0);
        } else {
            if (videoView == null) {
                return;
            }
            // Removes progressTask before pausing so no update is pending for a stopped player,
            // and shows the play button again.
            if (videoView.isPlaying()) {
                handler.removeCallbacks(progressTask);
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
                return;
            }
        }

        videoView.start();
        // The first update runs 500 ms after start; this is the only place this class posts the
        // task.
        handler.postDelayed(progressTask, 500);
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        // Sets RESULT_OK and finishes directly instead of calling super.onBackPressed, so the
        // caller gets that result on every back press.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only homeButton uses this listener; it starts MainActivity and finishes this one.
        if (v.getId() == R.id.back_button) {
            startActivity(new Intent(VideoViewActivity.this, MainActivity.class));
            finish();
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // Clears keep-screen-on so the window stops holding the display awake, then pauses while
        // the VideoView still exists, before super.onDestroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }

        super.onDestroy();
    }

    /**
     * Changes during a drag are ignored; the position is applied only when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress value is used directly as milliseconds for both seekTo and formatTime, so
        // the bar's max must be in milliseconds; progress 90000 jumps to 1:30 and the label reads
        // "01:30".
        int progSeek = seekBar.getProgress();
        videoView.seekTo(progSeek);
        try {
            currentTimeText.setText(formatTime(progSeek) + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
