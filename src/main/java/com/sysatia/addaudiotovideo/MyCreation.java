/*
 * Shows the .mkv files from the external-storage folder named after the app in a grid, newest
 * first, with a back button. onCreate sorts the folder's files by modification time, keeps the
 * .mkv entries, then reverses the list before passing it to VideoListAdapter.
 */
package com.sysatia.addaudiotovideo;

import compat.CompatActivity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.media.listeners.VideoListAdapter;
import app.media.listeners.VideoItem;

public class MyCreation extends CompatActivity implements View.OnClickListener {
    public GridView gridView;
    public ArrayList<VideoItem> videoList;
    public ImageView backButton;
    public VideoItem videoItem;
    public VideoListAdapter adapter;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_creation);

        gridView = (GridView) findViewById(R.id.gridView);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        videoList = new ArrayList<>();
        // The folder path comes from the app_name string resource, giving <external storage>/<app
        // name>.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name));

        File[] listFiles = file.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and the grid is then
        // shown empty.
        if (listFiles != null) {
            // Sorts ascending by lastModified. Files modified at 100 and 300 come out as 100, 300,
            // and the reverse below puts 300 first.
            Arrays.sort(listFiles, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (int i = 0; i < listFiles.length; i++) {

                // The suffix test is case-sensitive, so a name ending in ".MKV" is skipped.
                if (listFiles[i].getName().endsWith(".mkv")) {
                    videoItem = new VideoItem();
                    // The videoItem field is overwritten on each pass, but each list entry stays a
                    // separate object.
                    videoItem.url = listFiles[i].toString();
                    videoList.add(videoItem);
                }
            }
        }
        // newest files first
        Collections.reverse(videoList);

        adapter = new VideoListAdapter(this, videoList);
        gridView.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            onBackPressed();
        }
    }
}
