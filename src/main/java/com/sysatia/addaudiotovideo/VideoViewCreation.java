/*
 * Plays one video file named by the "videofilename" intent extra, laid out from
 * activity_video_play_view with a play button, a seek bar and time labels. onCreate binds the
 * views and passes the activity to listener objects for clicks, touches and the VideoView's
 * prepared, completion and error events, and those listeners can use its public fields and
 * methods. A shared Handler carries progressTask, which togglePlayback posts after starting and
 * removes when it pauses. Unlike VideoViewActivity, a back press only pauses and then uses the
 * default behaviour, so no result is set.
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

import app.media.listeners.CreationClickListener;
import app.media.listeners.CreationBackPressListener;
import app.media.listeners.DeleteCreationClickListener;
import app.media.listeners.DismissCreationDialogListener;
import app.media.listeners.CreationErrorListener;
import app.media.listeners.CreationPreparedListener;
import app.media.listeners.CreationCompletionListener;
import app.media.listeners.ShareCreationClickListener;
import app.media.listeners.ReturnToCreationRunnable;
import app.media.listeners.VideoProgressUpdater;
import app.media.listeners.VideoTouchListener;
import app.media.listeners.VideoActionClickListener;
import app.media.listeners.VideoSaveClickListener;

/**
 * Implements the seek bar callbacks itself, acting only when a drag ends, and handles clicks for
 * the view with id back_button.
 */
public class VideoViewCreation extends Activity implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public VideoView videoView;
    public SeekBar seekBar;
    public TextView currentTimeText, totalTimeText;
    public Button playButton;
    public ImageView homeButton, seekTouchArea, shareButton, deleteButton, backButton;
    public boolean started;
    public int duration = 0;
    /**
     * The no-argument constructor binds to the constructing thread's looper, the main thread, so
     * progressTask runs on the UI thread.
     */
    public Handler handler = new Handler();

    {
        // created but not kept
        new ShareCreationClickListener(this);
    }

    /**
     * Overwritten in onCreate; a missing extra makes it null rather than empty.
     */
    public String videoPath = "";
    public ProgressDialog progressDialog = null;

    /**
     * Splits milliseconds into whole minutes and remaining seconds: 61000 ms gives 1 minute and 61
     * - 60 = 1 second, so "01:01". Minutes keep counting past 59.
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

        setContentView(R.layout.activity_video_play_view);

        homeButton = (ImageView) findViewById(R.id.back_button);
        homeButton.setOnClickListener(this);

        Intent i = getIntent();
        // Read before setVideoPath below, which opens exactly this path.
        videoPath = i.getStringExtra("videofilename");

        videoView = (VideoView) findViewById(R.id.videoView);
        seekTouchArea = (ImageView) findViewById(R.id.seek_touch_area);
        seekTouchArea.setOnTouchListener(new VideoTouchListener(this));

        // The id action_rewind is stored as shareButton but clicked through
        // VideoActionClickListener, and action_forword as deleteButton with
        // VideoSaveClickListener; what a tap does is set by the attached listener.
        shareButton = (ImageView) findViewById(R.id.action_rewind);
        shareButton.setOnClickListener(new VideoActionClickListener(this));

        deleteButton = (ImageView) findViewById(R.id.action_forword);
        deleteButton.setOnClickListener(new VideoSaveClickListener(this));

        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        currentTimeText = (TextView) findViewById(R.id.current_time_text);
        totalTimeText = (TextView) findViewById(R.id.total_time_text);
        playButton = (Button) findViewById(R.id.play_button);
        playButton.setOnClickListener(new CreationClickListener(this));

        // The action_share id is held in backButton and routed to CreationBackPressListener.
        backButton = (ImageView) findViewById(R.id.action_share);
        backButton.setOnClickListener(new CreationBackPressListener(this));

        // Setting the path starts loading; the prepared and completion listeners attached next are
        // called later, asynchronously.
        videoView.setVideoPath(videoPath);
        videoView.setOnErrorListener(new CreationErrorListener(this));
        videoView.setOnPreparedListener(new CreationPreparedListener(this));
        videoView.setOnCompletionListener(new CreationCompletionListener(this));
    }

    /**
     * Constructed with the activity before onCreate runs, so no view exists yet when it is built.
     */
    public Runnable resetTask = new ReturnToCreationRunnable(this);

    /**
     * The same stored instance is both posted and removed, which is what makes removeCallbacks
     * cancel it.
     */
    public Runnable progressTask = new VideoProgressUpdater(this);

    /**
     * Pauses playback if it is running, showing the play icon and cancelling progress updates,
     * then opens a translucent, title-less dialog. Its yes and no listeners each receive this
     * activity and the dialog, and the method returns at once.
     */
    public void showDeleteDialog() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            playButton.setBackgroundResource(R.drawable.play_icon);
            handler.removeCallbacks(progressTask);
        }
        final Dialog deleteDialog = new Dialog(VideoViewCreation.this, android.R.style.Theme_Translucent);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.video_exit_dialog);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside dismisses it without running either button listener.
        deleteDialog.setCanceledOnTouchOutside(true);
        ImageView donebtn = (ImageView) deleteDialog.findViewById(R.id.btnyes);
        donebtn.setOnClickListener(new DeleteCreationClickListener(this, deleteDialog));
        ImageView cancelbtn = (ImageView) deleteDialog.findViewById(R.id.btnno);
        cancelbtn.setOnClickListener(new DismissCreationDialogListener(this, deleteDialog));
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
        // The authority must name a FileProvider declared in the manifest; a file outside its
        // configured paths makes getUriForFile throw IllegalArgumentException.
        videoURI = FileProvider.getUriForFile(getApplicationContext(), "com.photobyte.audiovideomixer.provider", shareFile);

        share.putExtra(Intent.EXTRA_STREAM, videoURI);
        startActivity(Intent.createChooser(share, "Share Video"));
    }


    /**
     * The first call marks started, seeks to 0 and falls through to start. Afterwards, a call
     * while playing pauses and returns, and a call while paused resumes from the current position.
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
            // Cancels the pending update before pausing, then brings the play button back.
            if (videoView.isPlaying()) {
                handler.removeCallbacks(progressTask);
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
                return;
            }
        }

        videoView.start();
        // The first progress update comes half a second after start; nothing else in this class
        // posts it.
        handler.postDelayed(progressTask, 500);
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        // Pauses, then lets the default back handling finish the activity with no result set.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only homeButton is registered here; it opens MainActivity and finishes this activity.
        if (v.getId() == R.id.back_button) {
            startActivity(new Intent(VideoViewCreation.this, MainActivity.class));
            finish();
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // Drops keep-screen-on, then pauses playback before the activity is torn down.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }

        super.onDestroy();
    }

    /**
     * Intermediate drag positions are ignored; only the final one is applied.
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
        // Progress is treated as a millisecond position for seekTo and for the label, so the bar's
        // range must be in milliseconds; progress 45000 seeks to 0:45 and shows "00:45".
        int progSeek = seekBar.getProgress();
        videoView.seekTo(progSeek);
        try {
            currentTimeText.setText(formatTime(progSeek) + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
