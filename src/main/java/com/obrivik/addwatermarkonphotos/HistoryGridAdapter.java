/*
 * Backs the History screen's grid with the files list. Each cell is a new ImageView, 110 dp tall
 * and as wide as its column, into which ImageLoader loads that file's image.
 */
package com.obrivik.addwatermarkonphotos;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrivik.addwatermarkonphotos.imageloader.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * One square grid cell per file, showing its thumbnail.
 */
class HistoryGridAdapter extends BaseAdapter {

    /**
     * Pixel size requested from ImageLoader for each thumbnail, independent of the cell's size on
     * screen.
     */
    static final int THUMBNAIL_SIZE = 200;

    final History history;
    final List<File> files;

    HistoryGridAdapter(History history, List<File> files) {
        this.history = history;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when files are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call builds a fresh view.
        ImageView imageView = new ImageView(history);
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) EditActivity.dpToPx(history, 110)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(history).load(Uri.fromFile(files.get(position)))
                .override(THUMBNAIL_SIZE, THUMBNAIL_SIZE).centerCrop().into(imageView);
        return imageView;
    }
}
