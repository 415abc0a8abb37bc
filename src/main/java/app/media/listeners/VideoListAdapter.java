/*
 * Feeds a grid of video thumbnails from a list of VideoItem. Each cell is inflated or reused, its
 * thumbnail is loaded by Glide from the item's url, and a click listener that carries the cell's
 * index is attached.
 */
package app.media.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysatia.addaudiotovideo.R;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<VideoItem> items;
    /**
     * Overwritten by each getView call, so it only refers to the most recently bound cell.
     */
    public ImageView thumbnail;

    public VideoListAdapter(Context context, ArrayList<VideoItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the VideoItem; the click listener reads items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a new layout for every cell as the grid scrolls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_layout_item, parent, false);
        }

        thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
        // Glide loads the image into the view that was just looked up, so a reused cell shows the
        // new item.
        Glide.with(context).load(items.get(position).url).into(thumbnail);

        // A fresh listener is attached on every bind, so a reused cell opens its current item, not
        // its old one.
        convertView.setOnClickListener(new VideoItemClickListener(this, position));
        return convertView;
    }

}
