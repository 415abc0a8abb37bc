/*
 * Robolectric tests of AddMusicActivity, reached as a user would through MainActivity's video
 * picker. They cover the slice bars, the play and pause overlay, adding and removing audio,
 * playback tracking and the ffmpeg mix that writes a file and opens the result screen. A last test
 * drives VideoSliceSeekBar's touch rules directly. Before each test, TestMedia generates a 4 s
 * video and a 3 s tone, their durations are registered with ShadowMediaPlayer, and AudioProvider
 * serves the tone for the media authority. prepareVideo does the VideoView's preparing by hand.
 */
package com.sysatia.addaudiotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MixScreenTest {
    /**
     * An audio Uri under the media authority, so AudioProvider answers queries for it.
     */
    static final Uri AUDIO = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "7");
    static String audioPath;

    public static class AudioProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its projection or selection, returns one row with the tone's path
         * and display name.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name"});
            cursor.addRow(new Object[]{audioPath, "tone.m4a"});
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    File video;
    AddMusicActivity activity;

    @Before
    public void makeMedia() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "in");
        // Four seconds long, which is why the video bar's max is 4000.
        video = TestMedia.video(new File(dir, "clip.mp4"), 4);
        // A tone for its first half second, silence after it.
        File audio = TestMedia.run(new File(dir, "tone.m4a"), "-f", "lavfi", "-i",
                "sine=frequency=880:duration=3,volume=volume=0:enable='gte(t,0.5)'", "-c:a", "aac");
        audioPath = audio.getPath();
        for (File file : new File[]{video, audio}) {
            // The player shadow only prepares sources it has media info for. Durations read from
            // the real files give the bars their maxima of 4000 and 3000.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                    new ShadowMediaPlayer.MediaInfo(TestMedia.durationMs(file), 0));
        }
        Robolectric.buildContentProvider(AudioProvider.class).create("media");
    }

    void open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.videoButton).performClick();
        // Answers the picker with a file Uri of the generated video, so MainActivity starts
        // AddMusicActivity with that path.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Taken from getNextStartedActivityForResult, so AddMusicActivity must have been started
        // for a result.
        activity = Robolectric.buildActivity(AddMusicActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        prepareVideo();
    }

    /**
     * Prepares a shadow player on the video, copies its duration to the VideoView and hands the
     * player to the view's OnPreparedListener. Calling it again acts as a fresh prepare, and later
     * tests use this to check what survives one.
     */
    MediaPlayer prepareVideo() throws Exception {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        ShadowVideoView host = shadowOf(videoView());
        host.setDuration(player.getDuration());
        host.getOnPreparedListener().onPrepared(player);
        idle();
        return player;
    }

    void pickAudio() {
        view(R.id.add_Mic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(AUDIO));
        // Calls in a wrong state put the player in its Error state, as on a device.
        shadowOf(activity.audioPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        idle();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    View overlay() {
        return view(R.id.background_Mask_view);
    }

    int vis(int id) {
        return view(id).getVisibility();
    }

    VideoView videoView() {
        return view(R.id.video_Mixer_surface);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View view, int action, float x) {
        // A single-pointer event at x and at the view's vertical middle, with time and meta state
        // set to zero.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Down and up at the same point. Because a down alone moves the nearer handle, that handle
     * ends at the given value.
     */
    static void drag(VideoSliceSeekBar bar, int value) {
        touch(bar, MotionEvent.ACTION_DOWN, bar.xOf(value));
        touch(bar, MotionEvent.ACTION_UP, bar.xOf(value));
    }

    @Test
    public void videoShowsWithWholeLengthSelected() throws Exception {
        open();
        VideoSliceSeekBar bar = view(R.id.seekBar);
        assertEquals(video.getPath(), shadowOf(videoView()).getVideoPath());
        assertEquals(4000, bar.maxValue);
        assertEquals(0, bar.getLeftProgress());
        assertEquals(4000, bar.getRightProgress());
    }

    @Test
    public void overlayPlaysFromLeftHandleAndPauses() throws Exception {
        open();
        // 1000 is nearer to left (0) than to right (4000), so the left handle moves and playback
        // must start at 1000.
        drag(view(R.id.seekBar), 1000);
        overlay().performClick();
        assertTrue(videoView().isPlaying());
        assertEquals(1000, videoView().getCurrentPosition());
        assertEquals(View.GONE, overlay().getVisibility());
        overlay().performClick();
        assertFalse(videoView().isPlaying());
        assertEquals(View.VISIBLE, overlay().getVisibility());
    }

    @Test
    public void touchOnPlayingVideoPausesVideoAndAudio() throws Exception {
        open();
        pickAudio();
        overlay().performClick();
        assertTrue(activity.audioPlayer.isPlaying());
        // A down on the playing video must pause both players and bring back the overlay.
        touch(videoView(), MotionEvent.ACTION_DOWN, 10);
        assertFalse(videoView().isPlaying());
        assertFalse(activity.audioPlayer.isPlaying());
        assertEquals(View.VISIBLE, overlay().getVisibility());
    }

    @Test
    public void seekBarsAndTimesFollowPlaybackUntilRightHandle() throws Exception {
        open();
        pickAudio();
        VideoSliceSeekBar videoBar = view(R.id.seekBar);
        AudioSliceSeekBar audioBar = view(R.id.audio_media_SeekBar_view);
        drag(audioBar, 500);
        overlay().performClick();
        videoView().seekTo(1500);
        // Advances the main-looper clock by one second so the activity's timed main-thread work
        // runs; the audio marker is allowed 50 ms of slack.
        idleFor(1000);
        assertEquals(1500, videoBar.playbackProgress);
        assertEquals(1500, audioBar.playbackProgress, 50);
        // Shown as mm:ss, so 1500 ms reads 00:01.
        assertEquals("00:01", text(R.id.top_result_string_view));
        assertEquals("00:01", text(R.id.time_Total_audio));

        // Reaching the right handle must stop both players, show the overlay and clear both
        // markers to -1.
        videoView().seekTo(videoBar.getRightProgress());
        idleFor(100);
        assertFalse(videoView().isPlaying());
        assertFalse(activity.audioPlayer.isPlaying());
        assertEquals(View.VISIBLE, overlay().getVisibility());
        assertEquals(-1, videoBar.playbackProgress);
        assertEquals(-1, audioBar.playbackProgress);
    }

    @Test
    public void addMicPicksAudioAndKeepsVideoRange() throws Exception {
        open();
        drag(view(R.id.seekBar), 1000);
        pickAudio();
        AudioSliceSeekBar audioBar = view(R.id.audio_media_SeekBar_view);
        assertEquals("tone.m4a", text(R.id.audio_Name_view));
        // 00:03 is the tone's full 3000 ms length.
        assertEquals("00:03", text(R.id.time_Start_view));
        assertEquals(3000, audioBar.maxValue);
        assertEquals(0, audioBar.getLeftProgress());
        assertEquals(3000, audioBar.getRightProgress());
        assertEquals(View.VISIBLE, vis(R.id.seekBar_Audio));
        assertEquals(View.VISIBLE, vis(R.id.remove_Mic));
        assertEquals(View.GONE, vis(R.id.add_Mic));

        // A fresh prepare must keep the 1000..4000 range and leave the video muted while an audio
        // track is chosen.
        MediaPlayer reopened = prepareVideo();
        VideoSliceSeekBar videoBar = view(R.id.seekBar);
        assertEquals(1000, videoBar.getLeftProgress());
        assertEquals(4000, videoBar.getRightProgress());
        assertEquals(0f, shadowOf(reopened).getLeftVolume(), 0);
    }

    @Test
    public void resetMicRemovesPlayingAudio() throws Exception {
        open();
        pickAudio();
        overlay().performClick();
        view(R.id.Reset_Mic).performClick();
        assertNull(activity.audioPlayer);
        assertFalse(videoView().isPlaying());
        assertEquals(View.GONE, vis(R.id.seekBar_Audio));
        assertEquals(View.GONE, vis(R.id.remove_Mic));
        assertEquals(View.VISIBLE, vis(R.id.add_Mic));
        // With the audio removed, a re-prepared video plays at full volume again.
        assertEquals(1f, shadowOf(prepareVideo()).getLeftVolume(), 0);
    }

    @Test
    public void btnPlayGoesBackAndPausesVideo() throws Exception {
        open();
        overlay().performClick();
        // Btn_Play must finish the screen and pause the video.
        view(R.id.Btn_Play).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(videoView().isPlaying());
    }

    @Test
    public void mixWithoutAudioAsksForAudio() throws Exception {
        open();
        // A click on remove_Mic starts the mix. With no audio chosen it only shows a toast: no
        // dialog and no result screen.
        view(R.id.remove_Mic).performClick();
        idle();
        assertEquals("Please Select Audio !", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void mixWritesRangeWithAudioFromLeftHandleAndOpensResult() throws Exception {
        open();
        pickAudio();
        VideoSliceSeekBar videoBar = view(R.id.seekBar);
        AudioSliceSeekBar audioBar = view(R.id.audio_media_SeekBar_view);
        drag(videoBar, 1000);
        // A video slice of 1000..4000 and audio from 1000 leave 3000 - 1000 = 2000 ms of audio,
        // which is the output length checked below.
        drag(audioBar, 1000);
        view(R.id.remove_Mic).performClick();
        ProgressDialog dialog = activity.progressDialog;
        assertTrue(dialog.isShowing());
        ShadowActivity.IntentForResult result = null;
        // ffmpeg runs off the main thread. The loop sleeps in real time and advances the looper,
        // for up to 1200 rounds of 100 ms (two minutes), until the result screen is started.
        for (int i = 0; result == null && i < 1200; i++) {
            Thread.sleep(100);
            idleFor(100);
            result = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertTrue(shadowOf(dialog).getMessage().toString().matches("Adding Audio\\.\\.\\.\\d+%"));
        assertFalse(dialog.isShowing());
        assertEquals(1111, result.requestCode);
        assertEquals(VideoViewActivity.class.getName(), result.intent.getComponent().getClassName());
        File out = new File(result.intent.getStringExtra("videofilename"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), out.getParentFile());
        assertTrue(out.getName().matches("Mix_\\d+\\.mkv"));
        assertEquals("video\naudio", TestMedia.streamTypes(out));
        assertEquals(2000, TestMedia.durationMs(out), 200);
        // Under -60 dB means none of the tone is in the mix: the tone ends at 0.5 s, and the audio
        // was taken from 1000 ms.
        assertTrue(maxVolumeDb(out) < -60);

        VideoViewActivity screen = Robolectric.buildActivity(VideoViewActivity.class, result.intent).setup().get();
        assertEquals(out.getPath(), shadowOf(screen.videoView).getVideoPath());
        screen.onBackPressed();
        // Hands the result screen's result back to the mix screen as the system would. Afterwards
        // both handles and both player positions must be at 1000 again.
        shadowOf(activity).receiveResult(result.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        assertEquals(1000, videoBar.getLeftProgress());
        assertEquals(1000, audioBar.getLeftProgress());
        assertEquals(1000, videoView().getCurrentPosition());
        assertEquals(1000, activity.audioPlayer.getCurrentPosition());
    }

    @Test
    public void mixThatCannotRunFfmpegSaysSoAndOpensNothing() throws Exception {
        open();
        pickAudio();
        String path = System.getProperty("ffmpeg.path");
        // With ffmpeg.path pointing at a missing file, the mix is expected to fail.
        System.setProperty("ffmpeg.path", "/nonexistent/ffmpeg");
        ProgressDialog dialog;
        try {
            view(R.id.remove_Mic).performClick();
            dialog = activity.progressDialog;
            // Waits up to 100 rounds of 100 ms for the dialog to close.
            for (int i = 0; dialog.isShowing() && i < 100; i++) {
                Thread.sleep(100);
                idleFor(100);
            }
        } finally {
            // compute removes the key when the function returns null, so an unset property ends up
            // unset again.
            System.getProperties().compute("ffmpeg.path", (key, value) -> path);
        }
        idleFor(2000);
        assertFalse(dialog.isShowing());
        assertEquals("Adding Audio Failed !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    static double maxVolumeDb(File file) throws Exception {
        String report = TestMedia.exec("ffmpeg", "-i", file.getPath(), "-map", "0:a", "-af", "volumedetect", "-f", "null", "-");
        Matcher matcher = Pattern.compile("max_volume: (\\S+) dB").matcher(report);
        // The ffmpeg report is the failure message, so a missing max_volume line shows what ffmpeg
        // printed.
        assertTrue(report, matcher.find());
        return Double.parseDouble(matcher.group(1));
    }

    @Test
    public void sliceBarDragsNearerHandleInsideBarKeepingMinDiffUnlessBlocked() {
        VideoSliceSeekBar bar = new VideoSliceSeekBar(RuntimeEnvironment.getApplication(), null);
        // Layout gives the bar a width that xOf and valueAt read, and the checks below use xOf so
        // they hold for any handle radius.
        bar.layout(0, 0, 1020, 40);
        bar.setMaxValue(1000);
        bar.setLeftProgress(0);
        bar.setRightProgress(1000);
        bar.setProgressMinDiff(100);

        // Left (300 away) is nearer than right (700 away), so the left handle takes 300.
        touch(bar, MotionEvent.ACTION_DOWN, bar.xOf(300));
        assertEquals(300, bar.getLeftProgress());
        // -50 lies left of the track and clamps to 0.
        touch(bar, MotionEvent.ACTION_MOVE, -50);
        assertEquals(0, bar.getLeftProgress());
        // 950 is capped at right 1000 minus the min diff 100, which is 900.
        touch(bar, MotionEvent.ACTION_MOVE, bar.xOf(950));
        assertEquals(900, bar.getLeftProgress());
        touch(bar, MotionEvent.ACTION_MOVE, bar.xOf(300));
        touch(bar, MotionEvent.ACTION_UP, bar.xOf(300));

        // Left is at 300 after the previous up. A down at 700 is 400 from left and 300 from right,
        // so the right handle moves.
        touch(bar, MotionEvent.ACTION_DOWN, bar.xOf(700));
        assertEquals(300, bar.getLeftProgress());
        assertEquals(700, bar.getRightProgress());
        // The right handle stops at left 300 + 100 = 400.
        touch(bar, MotionEvent.ACTION_MOVE, bar.xOf(200));
        assertEquals(400, bar.getRightProgress());
        // 1100 lies past the track end and clamps to max 1000.
        touch(bar, MotionEvent.ACTION_MOVE, 1100);
        assertEquals(1000, bar.getRightProgress());
        touch(bar, MotionEvent.ACTION_UP, 1100);

        // While blocked, the down and the move at 100 change neither handle.
        bar.setSliceBlocked(true);
        touch(bar, MotionEvent.ACTION_DOWN, bar.xOf(100));
        touch(bar, MotionEvent.ACTION_MOVE, bar.xOf(100));
        assertEquals(300, bar.getLeftProgress());
        assertEquals(1000, bar.getRightProgress());
    }
}
