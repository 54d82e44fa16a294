/*
 * Helpers shared by the screen tests: solid PNG files, running the main looper, clearing
 * FileProvider's cached roots, starting EditActivity, and tapping through real touch events. Taps
 * go through dispatchTouchEvent, so the views' own touch handling and any view on top at that
 * point decide what happens, as with a finger. Every tap first asserts that its view is shown.
 * Most helpers idle afterwards, so posted work has run before the caller asserts.
 */
package com.obrivik.addwatermarkonphotos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * What the screen tests share: images to load, running the main looper, taps and touches.
 */
final class Screens {

    /**
     * The colour the tests compare centre pixels against once an image has loaded.
     */
    static final int PHOTO_COLOR = Color.rgb(200, 100, 50);

    private Screens() {
    }

    /** Writes a solid PNG of the given size and colour and returns the file. */
    static File png(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Written to the app's cache directory; a later call with the same name overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs what is due on the main looper, delayed posts included. */
    static void idle() {
        // idleFor moves the looper clock forward 300 ms and runs everything due by then. Posts
        // delayed longer than that stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache, while each test gets its own
     * external storage folder: forget the roots of an earlier test.
     */
    static void forgetFileProviderRoots() {
        try {
            // Reads the private static field "sCache" by reflection. A missing field or refused
            // access becomes an AssertionError, so the test fails at once.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts EditActivity as CropActivity does: a 320 x 320 photo (the screen width) of PHOTO_COLOR
     * with the crop rectangle 0, 40, 320 x 240.
     */
    static EditActivity edit() throws IOException {
        // Cleared first, as in the other screen tests, so any FileProvider root resolved while
        // editing belongs to this test's storage.
        forgetFileProviderRoots();
        // The photo goes in as a file URI string under "STRING_I_NEED", and x, y, xo and yo are
        // passed as ints 0, 40, 320 and 240.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("STRING_I_NEED", "file://" + png("photo.png", 320, 320, PHOTO_COLOR).getAbsolutePath())
                .putExtra("x", 0).putExtra("y", 40).putExtra("xo", 320).putExtra("yo", 240);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Moves the editor's tool slider and lets go of it. */
    static void release(EditActivity activity, int progress) {
        activity.intensitySeekBar.setProgress(progress);
        // A SeekBar calls onStopTrackingTouch only for touch drags, not for setProgress. Calling
        // the listener directly is what makes this count as letting go.
        shadowOf(activity.intensitySeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.intensitySeekBar);
    }

    /** The colour in the middle of the bitmap an ImageView shows. */
    static int center(Bitmap bitmap) {
        // Integer halves: for a 40 x 30 bitmap, the pixel read is (20, 15).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Taps a row of a list the way a finger does. */
    static void tapRow(RecyclerView list, int position) {
        tapRow(list, position, 1);
    }

    /** Taps a row of a shown list the given number of times, 100 ms apart, the way a finger does. */
    static void tapRow(RecyclerView list, int position, int taps) {
        shown(list);
        // Idles before and after scrolling so the list is laid out and a row exists at the
        // position. findViewByPosition returns null for a row that is not laid out, and the next
        // line would then throw a NullPointerException.
        idle();
        list.scrollToPosition(position);
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are in the list's own coordinates, and the events go to the list,
        // so the row centre needs no offset.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < taps; i++) {
            // With taps = 2, the downs come at now and now + 100 and the ups at now + 10 and now +
            // 110.
            touch(list, MotionEvent.ACTION_DOWN, x, y, now + i * 100);
            touch(list, MotionEvent.ACTION_UP, x, y, now + i * 100 + 10);
        }
        idle();
    }

    /** Taps the middle of a shown view through its window, so that whatever is on top there takes it. */
    static void tap(View view) {
        shown(view);
        int[] at = new int[2];
        // Window coordinates match the root view the events are sent to, and the root passes each
        // event to the view on top at that point.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, x, y, now);
        touch(view.getRootView(), MotionEvent.ACTION_UP, x, y, now + 10);
        idle();
    }

    private static void shown(View view) {
        if (!view.isShown()) {
            throw new AssertionError(view + " is not shown");
        }
    }

    /** Sends one touch event straight to a view, at screen coordinates. */
    static void touch(View view, int action, float rawX, float rawY, long time) {
        // Down time and event time are both set to time, and meta state is 0. The coordinates are
        // used in the receiving view's own space: tap passes window coordinates to the root, and
        // tapRow passes the list's coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, rawX, rawY, 0));
    }

    /** The view under root whose text is the given word. */
    static View withText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so text that carries spans
        // also matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth first in child order; the first match wins, and the method returns
            // null when nothing matches.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
