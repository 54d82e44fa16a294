/*
 * Keeps one bitmap for the whole process in the Application object, so one screen can set it and a
 * later screen can read it back without passing it in an Intent.
 */
package com.obrivik.addwatermarkonphotos.application;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Holds the finished image between the edit screen and the share screen.
 */
public class LogoApplication extends Application {

    /**
     * Null until setEditedBitmap is called; each call replaces the bitmap held before.
     */
    private Bitmap editedBitmap;

    public Bitmap getEditedBitmap() {
        return editedBitmap;
    }

    public void setEditedBitmap(Bitmap editedBitmap) {
        this.editedBitmap = editedBitmap;
    }
}
