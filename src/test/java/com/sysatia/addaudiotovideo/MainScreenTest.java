/*
 * Robolectric tests of the start screen and the code it reaches. They cover start-up logging with
 * a failed ad and with ffmpeg loaded or missing. They check how each kind of picked Uri becomes
 * the path sent to AddMusicActivity. They also check the creations list and its thumbnails, the
 * exit screen, the package helper's instant-app answers and the Glide model loaders. DataProvider
 * answers content queries for test authorities, and ExitScreen records calls to finishAffinity.
 * idle() runs main-looper work queued by clicks.
 */
package com.sysatia.addaudiotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.pkg.PackageQueryHelper;
import app.pkg.PackageQueryHelperHolder;
import ffmpeg.FfmpegRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Answers _data with the queried path and its selection filled in, e.g. "/external/video/media?_id=42". */
    public static class DataProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Authority nodata.test gets only a _display_name column, so a caller asking for _data
            // finds no such column. Every other authority echoes the Uri path. When a selection is
            // given, args[0] must exist, because each ? in the selection is replaced by it.
            MatrixCursor cursor = new MatrixCursor(new String[]{uri.getAuthority().equals("nodata.test") ? "_display_name" : "_data"});
            cursor.addRow(new Object[]{uri.getPath() + (selection == null ? "" : "?" + selection.replace("?", args[0]))});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The exit screen, noting whether it left the whole app (finishAffinity) rather than only itself. */
    public static class ExitScreen extends com.sysatia.addaudiotovideo.splashexit.MainActivity {
        boolean leftApp;

        @Override
        public void finishAffinity() {
            leftApp = true;
            // The super call keeps the real finishing, so isFinishing still reports it.
            super.finishAffinity();
        }
    }

    /**
     * Needs an exact message match among the lines that ShadowLog captured for that tag.
     */
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /**
     * Runs every task queued on the main looper that is due now, without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithFailedAdAndLoadedFfmpeg() {
        Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(logged("", "onAdFailedToLoad: 3"));
        // get(0) requires the version banner to be the first ffmpeg-tagged line, so the order of
        // logging matters here.
        assertTrue(ShadowLog.getLogsForTag("ffmpeg").get(0).msg.startsWith("ffmpeg version"));
        assertTrue(logged("ffmpeg : ", "Success to load FFM"));
        assertTrue(logged("ffmpeg : ", "Finish to load FFM"));
    }

    @Test
    public void opensWhenThereIsNoFfmpegToRun() {
        // The runner and the ffmpeg.path property are both restored in the finally block, so
        // whatever this start-up stores does not carry over to later tests in the same JVM.
        FfmpegRunner runner = FfmpegRunner.instance;
        String path = System.getProperty("ffmpeg.path");
        System.setProperty("ffmpeg.path", "/nonexistent/ffmpeg");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            assertNotNull(activity.findViewById(R.id.videoButton));
            assertTrue(logged("", "onAdFailedToLoad: 3"));
            // With the path pointing at a missing file, none of the ffmpeg : load messages appear,
            // yet the screen and the ad attempt still come up.
            assertTrue(ShadowLog.getLogsForTag("ffmpeg : ").isEmpty());
        } finally {
            if (path == null) {
                System.clearProperty("ffmpeg.path");
            } else {
                System.setProperty("ffmpeg.path", path);
            }
            FfmpegRunner.instance = runner;
        }
    }

    /**
     * DocumentsContract.isDocumentUri only accepts authorities that resolve for
     * PROVIDER_INTERFACE. This entry makes the given system authority count as a documents
     * provider.
     */
    static void documentsProvider(String authority) {
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = authority;
        info.providerInfo.packageName = authority;
        info.providerInfo.name = "Documents";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
    }

    @Test
    public void pickedVideoOpensAddMusicWithItsPath() {
        // These are the authorities the activity queries. picker.test and nodata.test serve picked
        // Uris directly, while downloads and media are the authorities that document ids get
        // resolved against.
        for (String authority : new String[]{"picker.test", "nodata.test", "downloads", "media"}) {
            Robolectric.buildContentProvider(DataProvider.class).create(authority);
        }
        String storage = "com.android.externalstorage.documents";
        String downloads = "com.android.providers.downloads.documents";
        String media = "com.android.providers.media.documents";
        for (String authority : new String[]{storage, downloads, media}) {
            documentsProvider(authority);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.videoButton).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Intent getContent = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("video/*", getContent.getType());
        // Cleared so that later getNextStartedActivity calls see only what the results below
        // start.
        shadow.clearNextStartedActivities();

        // A cancelled pick must start nothing.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // Each Uri form maps to the path it must yield, and the LinkedHashMap keeps the cases in
        // order. Through DataProvider's echo, the expected strings show which query was made.
        // Downloads id 12 becomes /public_downloads/12 on the downloads authority. msf:13 becomes
        // a query of /external/file by _id 13. A raw: id and a primary: storage id give file paths
        // with no query at all.
        Map<Uri, String> paths = new LinkedHashMap<>();
        paths.put(Uri.fromFile(new File("/sdcard/My Videos/a.mp4")), "/sdcard/My Videos/a.mp4");
        paths.put(Uri.parse("content://picker.test/video/7"), "/video/7");
        paths.put(DocumentsContract.buildDocumentUri(storage, "primary:Movies/a.mp4"),
                Environment.getExternalStorageDirectory() + "/Movies/a.mp4");
        paths.put(DocumentsContract.buildDocumentUri(downloads, "12"), "/public_downloads/12");
        paths.put(DocumentsContract.buildDocumentUri(downloads, "raw:/sdcard/Download/b.mp4"), "/sdcard/Download/b.mp4");
        paths.put(DocumentsContract.buildDocumentUri(downloads, "msf:13"), "/external/file?_id=13");
        paths.put(DocumentsContract.buildDocumentUri(media, "video:42"), "/external/video/media?_id=42");
        for (Map.Entry<Uri, String> path : paths.entrySet()) {
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(path.getKey()));
            Intent addMusic = shadow.getNextStartedActivity();
            assertEquals(AddMusicActivity.class.getName(), addMusic.getComponent().getClassName());
            // The Uri string is the failure message, so a failure names the case that broke.
            assertEquals(path.getKey().toString(), path.getValue(), addMusic.getStringExtra("videoFilePath"));
        }

        // A provider with no _data column gives no path to mix.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nodata.test/video/7")));
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Video Not Found !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationsListsMixesNewestFirstWithThumbnails() throws Exception {
        // The mixes share one copied video but get last-modified times of 3000, 2000 and 1000
        // seconds, so the expected order comes from the times and not from the names.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File dir = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
        File video = TestMedia.video(new File(dir, "picked.mp4"), 1);
        List<String> newestFirst = new ArrayList<>();
        for (int seconds : new int[]{3000, 2000, 1000}) {
            File mix = new File(dir, "Mix_" + seconds + ".mkv");
            Files.copy(video.toPath(), mix.toPath());
            mix.setLastModified(seconds * 1000L);
            newestFirst.add(mix.getPath());
            // A frame of the thumbnail's size, 160 pixels square, keeps its colour, which tells the
            // videos apart.
            Bitmap frame = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
            // Each mix gets a distinct opaque colour. For example, 3000 is 0xBB8, giving
            // 0xFF000BB8.
            frame.eraseColor(0xFF000000 | seconds);
            ShadowMediaMetadataRetriever.addFrame(mix.getPath(), 1, frame);
        }
        // As on a device, a video decodes to no bitmap, so the thumbnail is a frame of it, read
        // through a descriptor of the file.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Maps each FileDescriptor back to its path through pathOf, so the retriever shadow finds
        // the frame registered under that path.
        DataSource.setFileDescriptorTransform((fd, offset) -> pathOf(fd));

        main.findViewById(R.id.myCreationButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyCreation creations = Robolectric.buildActivity(MyCreation.class, intent).setup().get();
        // Runs the work that setup queued on the main looper before the grid is inspected.
        idle();

        GridView grid = creations.findViewById(R.id.gridView);
        assertEquals(newestFirst, creations.videoList.stream().map(item -> item.url).collect(Collectors.toList()));
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Glide decodes off the main thread. Each thumbnail is therefore polled for up to ten
            // seconds, and the looper is idled each time so the result can be delivered.
            long end = System.currentTimeMillis() + 10000;
            while (thumbnail.getDrawable() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                idle();
            }
            Bitmap shown = ((GlideBitmapDrawable) thumbnail.getDrawable().getCurrent()).getBitmap();
            // Child i must show the (i+1)th newest mix: 3000, then 2000, then 1000, matching the
            // colours set above.
            assertEquals(0xFF000000 | (3000 - 1000 * i), shown.getPixel(0, 0));
        }

        grid.getChildAt(0).performClick();
        Intent play = shadowOf(creations).getNextStartedActivity();
        assertEquals(VideoViewCreation.class.getName(), play.getComponent().getClassName());
        assertEquals(newestFirst.get(0), play.getStringExtra("videofilename"));

        creations.findViewById(R.id.backButton).performClick();
        assertTrue(creations.isFinishing());
    }

    /**
     * Reads the descriptor's private fd number by reflection and resolves the link
     * /proc/self/fd/<n>. This needs a procfs, and any failure fails the test.
     */
    private static String pathOf(FileDescriptor fd) {
        try {
            Field number = FileDescriptor.class.getDeclaredField("fd");
            number.setAccessible(true);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number.getInt(fd))).toString();
        } catch (ReflectiveOperationException | IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void backOpensExitScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back must start the exit screen while leaving the main screen unfinished.
        main.onBackPressed();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(com.sysatia.addaudiotovideo.splashexit.MainActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(main.isFinishing());

        // Both exit screens come from the same intent; one checks the exit button and the other
        // the stay button.
        ExitScreen exit = Robolectric.buildActivity(ExitScreen.class, intent).setup().get();
        exit.findViewById(R.id.exitButton).performClick();
        assertTrue(exit.leftApp);

        ExitScreen stay = Robolectric.buildActivity(ExitScreen.class, intent).setup().get();
        stay.findViewById(R.id.stayButton).performClick();
        assertTrue(stay.isFinishing());
        assertFalse(stay.leftApp);
    }

    @Test
    public void packageHelperAnswersForReal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageQueryHelper helper = PackageQueryHelperHolder.getHelper(context);
        String pkg = context.getPackageName();
        assertEquals(pkg, helper.getAppInfo(pkg, 0).packageName);
        assertEquals("1.0", helper.getPackageInfo(pkg, 0).versionName);
        assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getPackageInfo("no.such.app", 0));

        assertFalse(helper.isCallerInstantApp());
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        // Setting the instant flag on the shadow's stored package info must flip the answer
        // without a new helper, so the test expects the helper to read the package state on each
        // call.
        packages.getInternalMutablePackageInfo(pkg).applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertTrue(helper.isCallerInstantApp());

        // A calling uid that maps to no package gives false. Once that uid is named as this
        // package, the answer is true again, so the check follows the caller's uid.
        ShadowBinder.setCallingUid(4242);
        assertFalse(helper.isCallerInstantApp());
        packages.setNameForUid(4242, pkg);
        assertTrue(helper.isCallerInstantApp());
    }

    @Test
    public void modelLoadersRouteEachModelToItsFetcher() {
        Context context = RuntimeEnvironment.getApplication();
        ModelLoader<String, InputStream> strings = Glide.buildStreamModelLoader(String.class, context);
        ModelLoader<Uri, InputStream> uris = Glide.buildStreamModelLoader(Uri.class, context);
        assertTrue(strings instanceof image.loader.StringLoader);

        // A plain path becomes a file Uri handled by a local-Uri fetcher, and the id is that Uri
        // string with spaces percent-encoded.
        DataFetcher<InputStream> file = strings.getResourceFetcher("/sdcard/My Videos/a.mkv", 0, 0);
        assertTrue(file instanceof StreamLocalUriFetcher);
        assertEquals(Uri.fromFile(new File("/sdcard/My Videos/a.mkv")).toString(), file.getId());
        Uri content = Uri.parse("content://media/external/video/media/3");
        assertEquals(content.toString(), uris.getResourceFetcher(content, 0, 0).getId());
        DataFetcher<InputStream> asset = strings.getResourceFetcher("file:///android_asset/thumbs/a.png", 0, 0);
        assertTrue(asset instanceof StreamAssetPathFetcher);
        assertEquals("thumbs/a.png", asset.getId());

        // An http Uri goes to the network fetcher, and the id is the URL unchanged.
        DataFetcher<InputStream> web = uris.getResourceFetcher(Uri.parse("http://example.com/a.png"), 0, 0);
        assertTrue(web instanceof HttpUrlFetcher);
        assertEquals("http://example.com/a.png", web.getId());
    }
}
