/*
 * Lets the user pick an audio track, trim a range on a video slice bar and an audio slice bar,
 * preview both together, and then mux the audio into the chosen video range with an ffmpeg process
 * that writes a .mkv into a folder named after the app on external storage. onCreate loads an
 * interstitial ad, binds views and click listeners, and takes the video path from the intent or
 * from a MediaItem retained across a configuration change. Request 1 in onActivityResult loads the
 * picked track into a fresh MediaPlayer. togglePlayback starts or pauses both players, and
 * ProgressUpdater polls their positions until the right bound. MixTask runs ffmpeg off the UI
 * thread and passes each stderr line to parseProgress, which posts progress back to the main
 * thread.
 */
package com.sysatia.addaudiotovideo;

import ads.AdConfig;
import ads.AdManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.listeners.AddMusicBackClickListener;
import app.media.listeners.AddMusicCallback;
import app.media.listeners.AddMusicCompletionRunnable;
import app.media.listeners.AddMusicCountdownTimer;
import app.media.listeners.AddMusicErrorListener;
import app.media.listeners.AddMusicExportClickListener;
import app.media.listeners.AddMusicFinishTask;
import app.media.listeners.AddMusicPickClickListener;
import app.media.listeners.AddMusicPlaybackTimer;
import app.media.listeners.AddMusicPreparedListener;
import app.media.listeners.AddMusicProgressUpdater;
import app.media.listeners.AddMusicResetClickListener;
import app.media.listeners.AddMusicTouchListener;
import app.media.listeners.AddMusicTrackPreparedListener;
import app.media.listeners.MediaItem;
import app.media.listeners.ProcessWaiter;
import playback.PlaybackState;
import ffmpeg.FfmpegPathProvider;
import ffmpeg.FfmpegRunner;

public class AddMusicActivity extends Activity {
    /**
     * Set to the activity itself in onCreate, so the progress dialog and toasts are built from an
     * activity context.
     */
    public Context appContext;
    /**
     * Holds the video path and the trimmed range in milliseconds (position to endPosition); a
     * retained instance replaces it after a configuration change.
     */
    public MediaItem mediaInfo = new MediaItem();
    public ProgressDialog progressDialog = null;
    public ProgressUpdater progressUpdater = new ProgressUpdater();

    /** Keeps the seek bars in step with playback while the video plays. */
    public class ProgressUpdater extends Handler {
        /**
         * Stops scheduleUpdate from queuing a second message while one is pending; it is cleared
         * at the start of handleMessage so the next call can queue again.
         */
        public boolean updatePending = false;
        public Runnable continueRunnable = new AddMusicCompletionRunnable(this, AddMusicActivity.this);

        public void scheduleUpdate() {
            if (!this.updatePending) {
                this.updatePending = true;
                sendEmptyMessage(0);
            }
        }

        /**
         * Runs on the thread that created the activity, so it can touch the views directly.
         */
        @Override
        public void handleMessage(Message message) {
            this.updatePending = false;
            videoSeekBar.setPlaybackProgress(videoView.getCurrentPosition());
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioSeekBar.setPlaybackProgress(audioPlayer.getCurrentPosition());
            }
            // Polling stops once the video is no longer playing or has reached the right handle;
            // for example, with the right handle at 30,000 ms a position of 30,020 ms pauses the
            // video and shows the play overlay.
            if (!videoView.isPlaying() || videoView.getCurrentPosition() >= videoSeekBar.getRightProgress()) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playOverlay.setVisibility(View.VISIBLE);
                    videoStarted = false;
                }
                // Unblocks the slice and clears the playback marker, in both the reached-the-end
                // and already-paused cases.
                videoSeekBar.setSliceBlocked(false);
                videoSeekBar.clearPlaybackProgress();
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    audioSeekBar.setSliceBlocked(false);
                    audioSeekBar.clearPlaybackProgress();
                    return;
                }
                return;
            }
            // Reached only while playback is inside the range; the loop goes on by posting
            // continueRunnable after 50 ms.
            postDelayed(this.continueRunnable, 50);
        }
    }

    /** Mixes the picked audio track into the selected video range with ffmpeg. */
    public class MixTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            // Not cancelable; on failure onPostExecute dismisses it, and on success it is still
            // showing when finishRunnable is posted.
            progressDialog = new ProgressDialog(appContext, R.style.ProgressDialogTheme);
            progressDialog.setMessage("Adding Audio...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // outputPath first holds the folder path so the folder can be created, then is
            // overwritten with a file name stamped with the current time in milliseconds, so each
            // mix gets a new file.
            outputPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + getResources().getString(R.string.app_name);
            File output_file = new File(outputPath);
            if (!output_file.exists()) {
                output_file.mkdirs();
            }
            outputPath = output_file.getAbsolutePath() + "/Mix_" + System.currentTimeMillis() + ".mkv";

            // Positions are in milliseconds and truncated to whole seconds. For example, a
            // position of 12,750 ms gives 12 s. With the end at 60,000 ms, the length is (60,000 −
            // 12,750) / 1000 = 47 s.
            int video_start_time = mediaInfo.position / 1000;
            int video_length = (mediaInfo.endPosition - mediaInfo.position) / 1000;
            // The audio start comes from the audio bar's left handle, truncated to seconds (4,500
            // ms gives 4), or 0 when the bar is missing.
            int selected_audio_start_time = (audioSeekBar != null ? audioSeekBar.getLeftProgress() : 0) / 1000;

            String videoInput = mediaInfo.getPath();
            String audioInput = AddMusicActivity.this.audioPath;

            // Input 0 is the video seeked to its start and limited to the range length, input 1 is
            // the audio seeked to its start; the maps take the first stream of each, and both are
            // copied without re-encoding. With start 12, length 47 and audio start 4 this gives
            // "-ss 12 -t 47 -i video -ss 4 -i audio … -t 47 out.mkv".
            ffmpegCommand = new String[]{FfmpegPathProvider.getFfmpegPath(AddMusicActivity.this), "-y", "-ss", "" + video_start_time, "-t", video_length + "", "-i", videoInput, "-ss", selected_audio_start_time + "", "-i", audioInput, "-map", "0:0", "-map", "1:0", "-acodec", "copy", "-vcodec", "copy", "-preset", "ultrafast", "-ss", "0", "-t", video_length + "", outputPath};
            System.gc();
            Process process = null;
            try {
                // The array form runs ffmpeg without a shell, so paths that contain spaces stay
                // single arguments.
                Process running = Runtime.getRuntime().exec(ffmpegCommand);
                // Only stderr is read, because ffmpeg writes its log and its "time=" progress
                // there.
                BufferedReader reader = new BufferedReader(new InputStreamReader(running.getErrorStream()));
                // The loop ends when the process is no longer reported alive or when stderr
                // reaches end of stream.
                while (FfmpegRunner.isAlive(running)) {
                    try {
                        // Reads ffmpeg's output until it ends, so the task finishes with the mix.
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        Log.e("process", line);
                        parseProgress(line);
                    } catch (IOException e) {
                        try {
                            e.printStackTrace();
                        } finally {
                            FfmpegRunner.release(running);
                        }
                        return Boolean.TRUE;
                    }
                }
                // The process is kept only when the read loop ends normally; after any other
                // Throwable it stays null when handed to ProcessWaiter.
                process = running;
            } catch (IOException e2) {
                // ffmpeg could not be started, so there is no mix.
                e2.printStackTrace();
                FfmpegRunner.release(null);
                return Boolean.FALSE;
            } catch (Throwable th) {
                FfmpegRunner.release(null);
                th.printStackTrace();
            }
            // ProcessWaiter runs on the UI thread 5 s later with the finished process, or null.
            uiHandler.postDelayed(new ProcessWaiter(this, process), 5000L);
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Only an ffmpeg that could not be started yields FALSE here; it dismisses the dialog
            // and shows a toast.
            if (!result) {
                progressDialog.dismiss();
                Toast.makeText(appContext, "Adding Audio Failed !", Toast.LENGTH_SHORT).show();
                return;
            }
            // finishRunnable runs after 1 s, and the output file is handed to the media scanner as
            // Matroska video so media apps can list it.
            uiHandler.postDelayed(finishRunnable, 1000);
            MediaScannerConnection.scanFile(AddMusicActivity.this.appContext, new String[]{outputPath}, new String[]{"video/x-matroska"}, null);
        }
    }

    /**
     * Set to true once a picked track's data source is accepted; the static accessors below read
     * and change it.
     */
    public boolean audioEnabled = true;
    public AudioSliceSeekBar audioSeekBar;
    public String audioPath = "";
    public MediaPlayer audioPlayer;
    public String[] ffmpegCommand;


    /**
     * startOffset and endOffset are applied to the slice bars when a result arrives in
     * onActivityResult.
     */
    public int startOffset;
    public int endOffset;


    public Uri selectedAudioUri;
    public String outputPath;
    public AdManager loader;
    public TextView headerText;
    public LinearLayout controlsLayout;
    public ImageView pickButton;
    public VideoSliceSeekBar videoSeekBar;
    public VideoView videoView;
    public ImageView backButton;
    public TextView footerText;
    public View playOverlay;
    public TextView audioLengthText;
    public TextView audioTimeText;
    public TextView audioNameText;

    public ImageView mixButton;
    public ImageView removeAudioButton;

    /**
     * Becomes 1 once an audio item has been picked.
     */
    public int resultFlag = 0;
    public double mixProgress = 0.0;

    public boolean audioPrepared;
    /**
     * Recomputed from the video duration on every parsed "time=" line.
     */
    public float totalSeconds;

    /**
     * Created with the activity on the main thread, so runnables posted from doInBackground run on
     * the main thread.
     */
    public Handler uiHandler = new Handler();
    public Runnable finishRunnable = new AddMusicFinishTask(this);


    /**
     * Returned for ffmpeg lines with no "time=", so reported progress does not fall back to 0.
     */
    public int lastPercent = 0;


    /**
     * Requests a new ad with a default config; loader must already be set, which onCreate does.
     */
    public static void loadInterstitial(AddMusicActivity activity) {
        AdManager loader = activity.loader;
        AdConfig config = new AdConfig.Builder().build();
        loader.delegate.loadAd(config.requestData);
    }

    public static void showInterstitial(AddMusicActivity activity) {
        AdManager loader = activity.loader;
        // Shows the ad only when the loader exists and reports it loaded; otherwise does nothing.
        if (loader != null && loader.isLoaded()) {
            loader.delegate.show();
        }
    }


    /**
     * The prepared listener is registered before the path is set, so it is in place when
     * preparation finishes.
     */
    public final void setupVideoView() {
         videoView.setOnPreparedListener(new AddMusicTrackPreparedListener(this));
         videoView.setVideoPath(mediaInfo.path);
         videoView.setOnTouchListener(new AddMusicTouchListener(this));
    }

    /**
     * Request 1 handles a picked audio item; request 1111 restores the saved video and audio start
     * positions.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns a picked audio item, and its file path is read from the "_data"
        // column.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            resultFlag = 1;
            // Restores the video handles to the stored offsets and moves the video to the left
            // handle.
            videoSeekBar.setLeftProgress(startOffset);
            videoSeekBar.setRightProgress(endOffset);
            videoView.seekTo(videoSeekBar.getLeftProgress());
            // Shows the audio controls and the mix button and hides the pick button, now that a
            // track is chosen.
            controlsLayout.setVisibility(View.VISIBLE);
            pickButton.setVisibility(View.GONE);
            audioTimeText.setVisibility(View.VISIBLE);
            audioLengthText.setVisibility(View.VISIBLE);
            audioNameText.setVisibility(View.VISIBLE);
            mixButton.setVisibility(View.VISIBLE);
            selectedAudioUri = data.getData();
            String[] projection = new String[]{"_data", "_display_name"};
            // The provider must return a row with both columns; a null cursor or an empty result
            // throws at the following lines.
            Cursor cursor = getContentResolver().query(selectedAudioUri, projection, null, null, null);
            cursor.moveToFirst();
            audioPath = cursor.getString(cursor.getColumnIndex(projection[0]));
            audioNameText.setText(cursor.getString(cursor.getColumnIndex("_display_name")));
            cursor.close();
            // A track picked again replaces the one kept, paused, by reset.
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            // Prepared synchronously on the main thread; any failure is only logged, leaving
            // audioPrepared unchanged, and audioEnabled stays unchanged too when setDataSource
            // throws.
            audioPlayer = new MediaPlayer();
            audioPlayer.setVolume(1.0f, 1.0f);
            try {
                audioPlayer.setDataSource(audioPath);
                audioEnabled = true;
                audioPlayer.prepare();
                audioPrepared = true;
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (SecurityException e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            audioPlayer.setOnPreparedListener(new AddMusicPreparedListener(this));
            audioPlayer.setOnErrorListener(new AddMusicErrorListener(this));
        } else if (requestCode == 1111 && resultCode == RESULT_OK) {
            mediaInfo.position = startOffset;
            videoSeekBar.setLeftProgress(startOffset);
            audioSeekBar.setLeftProgress(endOffset);
            videoView.seekTo(startOffset);
            // The audio handle and player both go to the start held in PlaybackState, replacing
            // the value set two lines above.
            audioSeekBar.setLeftProgress(PlaybackState.audioStartOffset);
            audioPlayer.seekTo(PlaybackState.audioStartOffset);
            audioPlayer.setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_mix);
        // The interstitial is created and its first load is requested before any views are bound;
        // AddMusicCallback receives the ad events.
        AdManager adManager = new AdManager(this);
        adManager.setAdUnitId(getString(R.string.interstitial_full_screen));
        adManager.setAdListener(new AddMusicCallback(this));
        this.loader = adManager;
        AdConfig config= new AdConfig.Builder().build();
        adManager.delegate.loadAd(config.requestData);
        appContext = this;
        headerText = (TextView) findViewById( R.id.top_result_string_view);
        footerText = (TextView) findViewById(R.id.bottom_ready_string_view);
        audioSeekBar = (AudioSliceSeekBar) findViewById(R.id.audio_media_SeekBar_view);
        videoSeekBar = (VideoSliceSeekBar) findViewById(R.id.seekBar);
        videoView = (VideoView) findViewById(R.id.video_Mixer_surface);
        pickButton = (ImageView) findViewById( R.id.mic_Pick);
        playOverlay = findViewById(R.id.background_Mask_view);
        controlsLayout = (LinearLayout) findViewById( R.id.seekBar_Audio);
        audioTimeText = (TextView) findViewById( R.id.time_Total_audio);
        audioLengthText = (TextView) findViewById( R.id.time_Start_view);
        audioNameText = (TextView) findViewById( R.id.audio_Name_view);

        pickButton = (ImageView) findViewById(R.id.add_Mic);
        pickButton.setOnClickListener(new AddMusicPickClickListener(this));
        mixButton = (ImageView) findViewById(R.id.remove_Mic);
        mixButton.setOnClickListener(new AddMusicExportClickListener(this));
        removeAudioButton = (ImageView) findViewById(R.id.Reset_Mic);
        removeAudioButton.setOnClickListener(new AddMusicResetClickListener(this));
        backButton = (ImageView) findViewById(R.id.Btn_Play);
        backButton.setOnClickListener(new AddMusicBackClickListener(this));
        // A MediaItem passed on from the previous instance keeps the path and range after a
        // configuration change; otherwise the path comes from the "videoFilePath" extra, which
        // needs non-null extras.
        Object lastState = getLastNonConfigurationInstance();
        if (lastState != null) {
            mediaInfo = (MediaItem) lastState;
        } else {
            mediaInfo.path = getIntent().getExtras().getString("videoFilePath");
        }
        // Runs after mediaInfo is settled, so the video view loads the right path.
        setupVideoView();
    }







    /** Reads the "time=" position from an ffmpeg output line and turns it into a percentage of the video. */
    public int parseProgress(String line) {
        int progress = 0;
        // The pattern is compiled anew on every call, including for lines that are then rejected.
        Matcher matcher = Pattern.compile(this.timeRegex).matcher(line);
        if (TextUtils.isEmpty(line) || !line.contains("time=")) {
            Log.e("time", "not contain time " + line);
            progress = this.lastPercent;
        } else {
            // With several matches in one line, the last one sets the result.
            while (matcher.find()) {
                String matchedTimeStr = matcher.group();
                // Only the "HH:MM:SS.cc" part after the '=' is kept.
                String stringTimer = matchedTimeStr.substring(matchedTimeStr.lastIndexOf('=') + 1);
                String[] arrayTime = stringTimer.split(":");
                // For "time=00:01:30.50" this gives 0 × 3600 + 1 × 60 + 30.5 = 90.5 s.
                float totalSecond = ((Float.parseFloat(arrayTime[0]) * 3600.0f) + (Float.parseFloat(arrayTime[1]) * 60.0f)) + Float.parseFloat(arrayTime[2]);
                Log.e("time", "totalSecond:" + totalSecond);
                // The duration is divided as an int before the float maths: 181,000 ms gives 181,
                // and 90.5 s then gives 50 %, measured against the whole video rather than the
                // trimmed range. Under 1,000 ms the divisor is 0 and the float result casts to
                // Integer.MAX_VALUE, or to 0 for a time of 0.
                this.totalSeconds = videoView.getDuration() / 1000;
                progress = (int) (100.0f * totalSecond / this.totalSeconds);
                // parseProgress is called from the background task, so the UI update is posted to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(new AddMusicProgressUpdater(this, totalSecond));
            }
            // Also stores 0 when "time=" is present but the pattern doesn't match.
            this.lastPercent = progress;
        }
        return progress;
    }

    /**
     * Matches "time=" then HH:MM:SS and two more digits; the dot is unescaped, so any single
     * character is accepted there.
     */
    public String timeRegex = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Cleared when ProgressUpdater pauses the video at the right handle.
     */
    public Boolean videoStarted = false;

    public void startVideoTimer() {
        new AddMusicCountdownTimer(this, videoView.getDuration(), 500).start();
    }

    public void startAudioTimer() {
        new AddMusicPlaybackTimer(this, audioPlayer.getDuration(), 500).start();
    }

    /**
     * Static accessors take the activity as a parameter; the setter returns the value it stored.
     */
    public static boolean setAudioPrepared(AddMusicActivity activity, boolean value) {
        activity.audioPrepared = value;
        return activity.audioPrepared;
    }

    public static boolean isAudioPrepared(AddMusicActivity activity) {
        return activity.audioPrepared;
    }

    /**
     * Pausing blocks both slices and clears their markers. Starting seeks the video to its left
     * handle and begins the polling loop. Audio is seeked and restarted only when audioPlayer
     * already reports playing.
     */
    public void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            videoSeekBar.setSliceBlocked(true);
            videoSeekBar.clearPlaybackProgress();
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
                audioSeekBar.setSliceBlocked(true);
                audioSeekBar.clearPlaybackProgress();
                return;
            }
            return;
        }
        videoView.seekTo(videoSeekBar.getLeftProgress());
        videoView.start();
        videoSeekBar.setPlaybackProgress(videoSeekBar.getLeftProgress());
        progressUpdater.scheduleUpdate();
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.seekTo(audioSeekBar.getLeftProgress());
            audioSeekBar.setPlaybackProgress(audioSeekBar.getLeftProgress());
            audioPlayer.start();
        }
    }

    @SuppressLint("NewApi")
    public static String formatTimestamp(long millis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    @SuppressLint("NewApi")
    public static String formatDuration(long millis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Returns value unchanged; the activity argument is not used.
     */
    public static int identityInt(AddMusicActivity activity, int value) {
        return value;
    }

    public static boolean setAudioEnabled(AddMusicActivity activity, boolean value) {
        activity.audioEnabled = value;
        return activity.audioEnabled;
    }

    public static boolean isAudioEnabled(AddMusicActivity activity) {
        return activity.audioEnabled;
    }

    public static int identityIntValue(AddMusicActivity activity, int value) {
        return value;
    }


    /**
     * Re-registers the video listeners and loads mediaInfo.path into the video view again.
     */
    public static void refreshVideoView(AddMusicActivity activity) {
        activity.setupVideoView();
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; playback is then paused, with the audio
        // paused only when the video was still playing.
        super.onBackPressed();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (audioPlayer != null) {
                audioPlayer.pause();
            }
        }
    }
}
