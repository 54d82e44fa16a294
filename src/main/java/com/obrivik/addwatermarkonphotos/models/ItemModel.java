/*
 * Holds the text fields of one list row, fixed at construction, plus a bitmap that can be attached
 * later, such as a thumbnail made after the list is built.
 */
package com.obrivik.addwatermarkonphotos.models;

import android.graphics.Bitmap;

/**
 * One entry of a list: a display name, a path (asset URL, file name, package, ...) and an extra
 * value, with an optional bitmap made for it.
 */
public class ItemModel {

    private final String name;
    private final String path;
    private final String extra;
    /**
     * Null until setBitmap is called; this is the only field that can change after construction.
     */
    private Bitmap bitmap;

    public ItemModel(String name, String path, String extra) {
        this.name = name;
        this.path = path;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
