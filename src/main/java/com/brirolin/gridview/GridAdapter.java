/*
 * Adapts a caller-owned list of Drawables to a GridView, one fixed-height ImageView per entry,
 * with the position serving as both the index and the item id.
 */
package com.brirolin.gridview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/** One grid cell per image: the launcher's GIF assets and the saved GIFs alike. */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Drawable> images;

    public GridAdapter(Context context, List<Drawable> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the grid passes one; the cast holds because this adapter
        // only ever creates ImageViews.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // Each cell spans the column width and is 300 pixels high; CENTER_CROP fills that box and
        // crops the overflow, so images of different shapes line up.
        imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(images.get(position));
        return imageView;
    }
}
