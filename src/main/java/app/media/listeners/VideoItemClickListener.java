/*
 * Opens a tapped grid entry in VideoViewCreation, passing its url as the "videofilename" extra.
 */
package app.media.listeners;

import android.content.Intent;
import android.view.View;

import com.sysatia.addaudiotovideo.VideoViewCreation;

public class VideoItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    /**
     * The index is fixed when getView binds the listener, so it refers to the list as it was at
     * that time.
     */
    public final int position;

    public VideoItemClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, VideoViewCreation.class);
        intent.putExtra("videofilename", adapter.items.get(position).url);
        adapter.context.startActivity(intent);
    }
}
