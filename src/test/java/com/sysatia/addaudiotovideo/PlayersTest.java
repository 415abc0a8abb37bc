/*
 * Robolectric tests that drive the two video screens, VideoViewActivity and VideoViewCreation,
 * against a real clip that ffmpeg generates. open() starts a screen on that clip. Robolectric's
 * VideoView never prepares media, so open() sets the duration on the shadow and fires the prepared
 * callback by hand. Tests then tap views with synthetic touches and advance the main looper's
 * clock, so that posted and delayed work such as progress updates and the delete delay actually
 * runs. The file and length fields carry the clip between open() calls within one test. Setting
 * file beforehand chooses the clip, and setting it to null makes open() generate a new one.
 */
package com.sysatia.addaudiotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * The clip that open() hands to the screen. It is generated lazily as a three-second Mix_1.mkv
     * unless a test assigns it first.
     */
    private File file;
    /**
     * The clip's duration in ms as ffprobe reports it, truncated to whole ms. It becomes the
     * shadow VideoView's duration and so the seek bar's max.
     */
    private int length;

    /**
     * Resolves a name inside the folder named by the app_name string under external storage. The
     * share test expects its URI under the provider's "mixes" path.
     */
    private File mix(String name) {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + name);
    }

    /**
     * The activity receives the clip's path through the "videofilename" extra. The test then plays
     * the media framework's part: it sets the duration and signals prepared, with a null player.
     */
    private <T extends Activity> T open(Class<T> screen) throws Exception {
        if (file == null) {
            // Three seconds of video is why the total-time label reads "00:03".
            file = TestMedia.video(mix("Mix_1.mkv"), 3);
            length = TestMedia.durationMs(file);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("videofilename", file.getPath());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowVideoView host = host(activity);
        // Confirms the screen passed the extra's path to its VideoView before anything else is
        // checked.
        assertEquals(file.getPath(), host.getVideoPath());
        host.setDuration(length);
        host.getOnPreparedListener().onPrepared(null);
        return activity;
    }

    private static ShadowVideoView host(Activity activity) {
        return shadowOf(video(activity));
    }

    private static VideoView video(Activity activity) {
        return activity.findViewById(R.id.videoView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every message that falls due, including
     * repeating progress updates and delayed launches.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Sends a down/up pair through the root view rather than calling performClick, so the touch
     * reaches whatever view lies on top at that point, as a real finger would.
     */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch lands a quarter of the way in from the view's window position. For example, a
        // view at (100, 200) sized 80x40 is touched at (120, 210).
        float x = at[0] + view.getWidth() / 4f, y = at[1] + view.getHeight() / 4f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click that the view posts on ACTION_UP.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheVideoWithItsLength() throws Exception {
        VideoViewActivity activity = open(VideoViewActivity.class);
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // The seek bar's max is the duration in ms, not in seconds.
        assertEquals(length, seekBar.getMax());
        assertEquals(0, seekBar.getProgress());
        assertEquals("00:00", text(activity, R.id.current_time_text));
        assertEquals("00:03", text(activity, R.id.total_time_text));
        assertFalse(video(activity).isPlaying());
    }

    @Test
    public void playButtonAndTouchStartAndPause() throws Exception {
        VideoViewCreation activity = open(VideoViewCreation.class);
        VideoView player = video(activity);
        View play = activity.findViewById(R.id.play_button);
        tap(play);
        assertTrue(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
        // The play button hides itself once playback starts.
        assertEquals(View.GONE, play.getVisibility());
        // Each tap on the touch area toggles playback: pause shows the play button again, and
        // resume continues from the position set by seekTo.
        tap(activity, R.id.seek_touch_area);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        player.seekTo(1200);
        tap(activity, R.id.seek_touch_area);
        assertTrue(player.isPlaying());
        assertEquals(1200, player.getCurrentPosition());
    }

    @Test
    public void seekBarAndLabelFollowPlayback() throws Exception {
        VideoViewActivity activity = open(VideoViewActivity.class);
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        tap(activity, R.id.play_button);
        video(activity).seekTo(1100);
        // The 500 ms idle gives the screen's periodic update a chance to copy the position into
        // the bar and label.
        idle(500);
        assertEquals(1100, seekBar.getProgress());
        // Seconds are truncated rather than rounded: 1100 ms shows "00:01" and 2600 ms shows
        // "00:02".
        assertEquals("00:01", text(activity, R.id.current_time_text));
        video(activity).seekTo(2600);
        idle(500);
        assertEquals(2600, seekBar.getProgress());
        assertEquals("00:02", text(activity, R.id.current_time_text));
    }

    @Test
    public void releasingTheSeekBarSeeks() throws Exception {
        VideoViewCreation activity = open(VideoViewCreation.class);
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        seekBar.setProgress(2100);
        // setProgress from code does not count as a user release, so the test calls the
        // stop-tracking callback itself; the seek happens there.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(2100, video(activity).getCurrentPosition());
        assertEquals("00:02", text(activity, R.id.current_time_text));
    }

    @Test
    public void theEndGoesBackToTheStart() throws Exception {
        VideoViewCreation activity = open(VideoViewCreation.class);
        VideoView player = video(activity);
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        View play = activity.findViewById(R.id.play_button);
        tap(play);
        player.seekTo(length);
        idle(500);
        // Completion is fired by hand because the shadow never reaches the end on its own.
        host(activity).getOnCompletionListener().onCompletion(null);
        assertEquals(0, seekBar.getProgress());
        assertEquals("00:00", text(activity, R.id.current_time_text));
        assertEquals(View.VISIBLE, play.getVisibility());
        // A further second of updates must not move the bar away from 0 after completion.
        idle(1000);
        assertEquals(0, seekBar.getProgress());
        tap(play);
        // Playing again after the end starts from the beginning.
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void aFileItCannotPlayShowsAToast() throws Exception {
        file = mix("Mix_2.mkv");
        file.getParentFile().mkdirs();
        // A text file still opens, because the shadow never reads it; the failure comes only from
        // the error callback fired next.
        Files.write(file.toPath(), "not a video".getBytes());
        VideoViewActivity activity = open(VideoViewActivity.class);
        // onError must return true, meaning the screen handled the error itself.
        assertTrue(host(activity).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED));
        // The expected text matches the app's toast string character for character.
        assertEquals("Video Player Not Supproting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheFileThroughAChooser() throws Exception {
        VideoViewActivity activity = open(VideoViewActivity.class);
        tap(activity, R.id.play_button);
        tap(activity, R.id.action_rewind);
        assertFalse(video(activity).isPlaying());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's provider authority, not a file path.
        assertEquals("content://com.photobyte.audiovideomixer.provider/mixes/Mix_1.mkv", uri.toString());
    }

    /**
     * Walks the delete flow. action_forword opens a confirm dialog, yes deletes the file at once
     * and shows a wait dialog, and after 2000 ms the dialog is dismissed and the target screen
     * starts with NEW_TASK|CLEAR_TOP.
     */
    private void deleteReturnsTo(Class<? extends Activity> screen, Class<?> target) throws Exception {
        Activity activity = open(screen);
        tap(activity, R.id.action_forword);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(file.exists());
        tap(ask.findViewById(R.id.btnyes));
        assertFalse(ask.isShowing());
        assertFalse(file.exists());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // 1900 ms and then 100 ms bracket the delay: nothing has started just before 2000 ms, and
        // the target has started by 2000 ms.
        idle(1900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(100);
        assertFalse(wait.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void deleteYesDeletesAndReturnsTwoSecondsLater() throws Exception {
        deleteReturnsTo(VideoViewActivity.class, MainActivity.class);
        // The first run deleted the clip, so clearing file makes open() generate a new one for the
        // second screen.
        file = null;
        deleteReturnsTo(VideoViewCreation.class, MyCreation.class);
    }

    @Test
    public void deleteNoKeepsTheFile() throws Exception {
        VideoViewCreation activity = open(VideoViewCreation.class);
        tap(activity, R.id.action_forword);
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.btnno));
        assertFalse(ask.isShowing());
        // Waiting 3000 ms, well past the 2000 ms delete delay, shows that declining leaves no
        // delayed launch pending.
        idle(3000);
        assertTrue(file.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backReturnsOkFromANewMixAndClosesACreation() throws Exception {
        VideoViewActivity mix = open(VideoViewActivity.class);
        // Tapping action_share closes the screen. VideoViewActivity finishes with RESULT_OK and
        // VideoViewCreation with RESULT_CANCELED.
        tap(mix, R.id.action_share);
        assertTrue(mix.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mix).getResultCode());
        VideoViewCreation creation = open(VideoViewCreation.class);
        tap(creation, R.id.action_share);
        assertTrue(creation.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(creation).getResultCode());
    }
}
