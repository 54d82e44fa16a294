/*
 * Checks that ImageLoader decodes file, content and asset URIs, applies override and centerCrop
 * sizes, and delivers the result on the main looper. Each test builds a request with
 * with().load(uri), optionally adds asBitmap().override().centerCrop(), and then reads the
 * delivered bitmap's size and pixels.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.ImageView;

import com.obrivik.addwatermarkonphotos.callback.ResultCallback;
import com.obrivik.addwatermarkonphotos.imageloader.ImageLoader;
import com.obrivik.addwatermarkonphotos.target.ResourceTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /** A 200 x 100 image: its left half red, its right half blue. */
    private static Bitmap halves() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Blue covers x from 100 to 200, so any pixel at x 100 or beyond in an unscaled copy reads
        // blue.
        new Canvas(bitmap).drawRect(100, 0, 200, 100, blue);
        return bitmap;
    }

    private static Bitmap load(ImageLoader loader) {
        // A one-slot array lets the anonymous target store its result, since a captured local must
        // be effectively final.
        Bitmap[] result = new Bitmap[1];
        loader.into(new ResourceTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, ResultCallback<? super Bitmap> callback) {
                result[0] = resource;
            }
        });
        // Checked before idling: into must not deliver synchronously, and a resource handed over
        // during into fails here.
        assertEquals("delivered only when the main looper runs", null, result[0]);
        Screens.idle();
        return result[0];
    }

    @Test
    public void fileUriScaledToCoverAndCutFromTheCentre() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "halves.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            halves().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Without override, the decoded bitmap keeps the source's 200 x 100.
        Bitmap plain = load(ImageLoader.with(RuntimeEnvironment.getApplication()).load(Uri.fromFile(file)).asBitmap());
        assertEquals(200, plain.getWidth());
        assertEquals(100, plain.getHeight());

        // centerCrop scales by the larger ratio, max(50/200, 50/100) = 0.5. Pixel 5 of the result
        // maps back to about source x 60, and pixel 45 to about 140.
        Bitmap cropped = load(ImageLoader.with(RuntimeEnvironment.getApplication()).load(Uri.fromFile(file))
                .asBitmap().override(50, 50).centerCrop());
        assertEquals(50, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        // scaled to 100 x 50, then the middle 50 x 50: red on the left, blue on the right
        assertEquals(Color.RED, cropped.getPixel(5, 25));
        assertEquals(Color.BLUE, cropped.getPixel(45, 25));

        // Without centerCrop, the bitmap must fit inside 50 x 50 and keep its shape: the smaller
        // ratio, 50/200 = 0.25, gives 50 x 25.
        Bitmap fitted = load(ImageLoader.with(RuntimeEnvironment.getApplication()).load(Uri.fromFile(file))
                .asBitmap().override(50, 50));
        assertEquals(50, fitted.getWidth());
        assertEquals(25, fitted.getHeight());
    }

    @Test
    public void contentUriIntoAnImageView() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        halves().compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/1");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Robolectric's resolver serves the PNG bytes for this URI, so no media store is involved.
        Shadows.shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // into(ImageView) sets a BitmapDrawable once the looper runs. A width of 200 shows there
        // was no scaling without override, and (150, 50) lies in the blue half.
        ImageLoader.with(RuntimeEnvironment.getApplication()).load(uri).into(view);
        Screens.idle();
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(150, 50));
    }

    @Test
    public void assetUri() {
        // An android_asset file URI is read from the app's assets, then cropped to 96 x 96. Its
        // centre pixel must equal the given colour.
        Bitmap doodle = load(ImageLoader.with(RuntimeEnvironment.getApplication())
                .load(Uri.parse("file:///android_asset/Doodles/Doodles_0.imageset/doodle_star.png")).asBitmap()
                .override(96, 96).centerCrop());
        assertEquals(96, doodle.getWidth());
        assertEquals(Color.rgb(253, 216, 53), doodle.getPixel(48, 48));
    }
}
