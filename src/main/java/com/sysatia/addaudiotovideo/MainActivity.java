/*
 * Home screen that starts the shared ffmpeg runner and an ad, then lets the user either pick a
 * video or open the list of saved creations. Picking a video starts a chooser under request code
 * 1. onActivityResult turns the returned content, document or file URI into a filesystem path and
 * passes it to AddMusicActivity as the "videoFilePath" extra. The ad is shown after each move to
 * another screen, but only once it has loaded.
 */
package com.sysatia.addaudiotovideo;

import ads.AdConfig;
import ads.AdManager;

import compat.CompatUtils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import nativead.NativeAdLoader;

import app.media.listeners.MainAdCallback;
import app.media.listeners.FfmpegLoadCallback;

import ffmpeg.FfmpegRunner;

import errors.LoadFailedException;

/**
 * Flow of app
 * on Create init ffmpeg, select video and ad view.
 * on click button redirect to next actvity via creating intent
 */
public class MainActivity extends Activity  implements View.OnClickListener {
    /**
     * Not assigned anywhere in this class, so the cleanup in onDestroy runs only if it is set from
     * outside.
     */
    public NativeAdLoader adLoader;
    public ImageView videoButton;
    public ImageView myCreationButton;
    /**
     * Created in onCreate and read by onActivityResult, onClick and loadAds. The first two
     * null-check it, but loadAds needs onCreate to have run.
     */
    public AdManager adHelper;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);          //default lifecycle method
        setContentView( R.layout.main);  //default layout to show

        videoButton = (ImageView) findViewById(R.id.videoButton);
        videoButton.setOnClickListener(this);
        myCreationButton = (ImageView) findViewById(R.id.myCreationButton);
        myCreationButton.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        /** init ffmpeg */
        try {
            // Reuses the process-wide runner so that recreating the activity does not build a
            // second one. Load is still called each time, with a callback bound to this activity.
            if (FfmpegRunner.instance == null) {
                FfmpegRunner.instance = new FfmpegRunner(this);
            }
            FfmpegRunner.instance.load(new FfmpegLoadCallback(this));
        }  catch (LoadFailedException e) {
            e.printStackTrace();
        }

        /** init Ad */
        adHelper = new AdManager(this);                    //creating instance of Ad Helper
        adHelper.setAdUnitId(getString(R.string.admob_banner_id));   //setting ad unit id
        adHelper.setAdListener(new MainAdCallback(this));            //assigning ad listener
        // Must come after setAdUnitId and setAdListener, because loadAds uses adHelper at once.
        MainActivity.loadAds(this);     //load ads
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent videoIntentnData) {
        super.onActivityResult(requestCode, resultCode, videoIntentnData);

        /**
         * fetch selected video path
         */
        if (requestCode == 1 && resultCode == RESULT_OK && videoIntentnData != null) {
            Uri videoURi = videoIntentnData.getData();
            String videoFullPath = null;

            /**
             * on KitKat (19) and above resolve document URIs to a file path
             */

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, videoURi)) {
                Uri contentUri = null;
                if ("com.android.externalstorage.documents".equals(videoURi.getAuthority())) {
                    // An id such as "primary:Movies/a.mp4" gives the external storage directory +
                    // "/Movies/a.mp4". Volumes other than primary leave the path null.
                    String[] volumeAndPath = DocumentsContract.getDocumentId(videoURi).split(":");
                    if ("primary".equalsIgnoreCase(volumeAndPath[0])) {
                        videoFullPath = Environment.getExternalStorageDirectory() + "/" + volumeAndPath[1];
                    }
                } else {
                    if ("com.android.providers.downloads.documents".equals(videoURi.getAuthority())) {
                        // Newer downloads providers give "raw:<path>" ids, or "msf:<id>" ids of the
                        // media store's files, beside the plain numeric ones.
                        String documentId = DocumentsContract.getDocumentId(videoURi);
                        if (documentId.startsWith("raw:")) {
                            // "raw:/storage/emulated/0/Download/a.mp4" yields everything after the
                            // four-character prefix.
                            videoFullPath = documentId.substring(4);
                        } else if (documentId.startsWith("msf:")) {
                            // "msf:" is also four characters long, so "msf:57" queries the
                            // external files table with _id=57.
                            videoFullPath = CompatUtils.getDataColumn(this, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{documentId.substring(4)});
                        } else {
                            videoFullPath = CompatUtils.getDataColumn(this, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                        }
                    } else if ("com.android.providers.media.documents".equals(videoURi.getAuthority())) {
                        // Media document ids look like "video:42", which selects the video table
                        // and queries _id=42. A type other than image, video or audio leaves
                        // contentUri null.
                        String[] split = DocumentsContract.getDocumentId(videoURi).split(":");
                        String type = split[0];
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        videoFullPath = CompatUtils.getDataColumn(this, contentUri, "_id=?", new String[]{split[1]});
                    }
                }
            } else if ("content".equalsIgnoreCase(videoURi.getScheme())) {
                if ("com.google.android.apps.photos.content".equals(videoURi.getAuthority())) {
                    // For this authority, the URI's last path segment is taken as the path itself.
                    videoFullPath = videoURi.getLastPathSegment();
                } else {
                    videoFullPath = CompatUtils.getDataColumn(this, videoURi, null, null);
                }

            } else if ("file".equalsIgnoreCase(videoURi.getScheme())) {
                // File URIs already carry the filesystem path.
                videoFullPath = videoURi.getPath();
            }

            String[] videoProjection = new String[]{"_data"};
            Cursor videoCursor = getContentResolver().query(videoURi, videoProjection, null, null, null);
            if (videoCursor != null) {
                if (videoCursor.moveToFirst() && videoCursor.getColumnIndex(videoProjection[0]) >= 0) {
                    videoCursor.getString(videoCursor.getColumnIndex(videoProjection[0]));
                }
                videoCursor.close();
            }

            /** selected video path will go to AddMusic class */

            // No branch above resolved a path, and the mixing screen and ffmpeg need one.
            if (videoFullPath == null) {
                Toast.makeText(this, "Video Not Found !", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, AddMusicActivity.class);
            intent.putExtra("videoFilePath", videoFullPath);
            startActivity(intent);

            // The ad is shown only after the next screen has been started, and only if loading has
            // finished. Otherwise the user moves on without one.
            if (adHelper != null && adHelper.isLoaded()) {
                adHelper.delegate.show(); //show ad
            }

        }
    }

    // on Click helper to redirect on the basis of view id
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myCreationButton:
                startActivity(new Intent(MainActivity.this, MyCreation.class));
                if (adHelper != null && adHelper.isLoaded()) {
                    adHelper.delegate.show();
                }
                break;
            case R.id.videoButton:
                // Above KitKat, a GET_CONTENT chooser is used, which may return the document URIs
                // handled in onActivityResult. Otherwise ACTION_PICK is sent. Both use request
                // code 1, and the return skips the break.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("video/*");
                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1);
                    return;
                }
                Intent pickIntent = new Intent("android.intent.action.PICK");
                pickIntent.setType("video/*");
                startActivityForResult(pickIntent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.destroy();
            throw null;
        }

    }

    // on Back press
    @Override
    public void onBackPressed() {
        // Opens the exit screen from the splashexit package instead of calling super, so this
        // activity is not finished here.
        startActivity(new Intent(MainActivity.this, com.sysatia.addaudiotovideo.splashexit.MainActivity.class));

    }

    /**
     * Builds a default ad request and passes its requestData to the delegate. adHelper must
     * already be assigned.
     */
    public static void loadAds(MainActivity mainActivity) {
        mainActivity.adHelper.delegate.loadAd(new AdConfig.Builder().build().requestData);
    }

}
