/*
 * Builder for one image load. with() makes a fresh loader; load, override and centerCrop record
 * settings; into decodes at once on the calling thread and then posts the bitmap through a Handler
 * on the main looper. Asset files are read through the AssetManager and every other URI through
 * the ContentResolver. If opening or decoding fails, nothing is posted, so the view or target is
 * never called.
 */
package com.obrivik.addwatermarkonphotos.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.obrivik.addwatermarkonphotos.target.ResourceTarget;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image from a content:, file: or file:///android_asset/ URI, optionally scaled to a
 * size, and hands the bitmap to an ImageView or a ResourceTarget on the main thread.
 */
public class ImageLoader {

    /**
     * Path prefix of file URIs that point into the app's assets; it is stripped before the asset
     * is opened.
     */
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Context context;
    private Uri uri;
    private int width;
    private int height;
    private boolean centerCrop;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(Uri uri) {
        this.uri = uri;
        return this;
    }

    public ImageLoader asBitmap() {
        // Returns the loader unchanged; every load produces a bitmap anyway.
        return this;
    }

    /**
     * Without centerCrop the image is scaled to fit inside width x height.
     */
    public ImageLoader override(int width, int height) {
        // A zero or negative size leaves the decoded image at its own size.
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * With override, scales the image to cover width x height and cuts out its centre.
     */
    public ImageLoader centerCrop() {
        // Has an effect only together with override; without a size, decode returns the bitmap as
        // decoded.
        this.centerCrop = true;
        return this;
    }

    public void into(final ImageView imageView) {
        // Decoding finishes before anything is posted, so calling into on the main thread blocks
        // it for the whole read.
        final Bitmap bitmap = decode();
        if (bitmap != null) {
            new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
        }
    }

    public void into(final ResourceTarget<Bitmap> target) {
        final Bitmap bitmap = decode();
        if (bitmap != null) {
            // The target always receives null as its ResultCallback.
            new Handler(Looper.getMainLooper()).post(() -> target.onResourceReady(bitmap, null));
        }
    }

    private Bitmap decode() {
        Bitmap bitmap;
        // The stream is opened inside the try. If load was never called, uri is null, and the
        // resulting NullPointerException is caught like a read error and returns null.
        try (InputStream in = open()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        if (!centerCrop) {
            // Fit: a 1000 x 500 image into 320 x 320 has scales 0.32 and 0.64, the smaller wins
            // and the result is 320 x 160. Math.max(1, ...) keeps a very thin image at least one
            // pixel wide or high.
            float scale = Math.min(scaleX, scaleY);
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // Cover: the same image uses 0.64 and becomes 640 x 320, and the crop starts at x 160, y 0
        // to cut 320 x 320 from the middle.
        float scale = Math.max(scaleX, scaleY);
        // Math.max with the target size stops rounding from leaving the scaled image smaller than
        // the crop, which createBitmap would reject.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * scale)),
                Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height);
    }

    private InputStream open() throws IOException {
        String path = uri.getPath();
        if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
