/*
 * Robolectric tests of the crop screen. Each test writes a small PNG, starts CropActivity with its
 * file URI in the STRING_I_NEED extra, taps rows of the ratio list, and checks the preview's
 * pixels and the x, y, xo and yo extras that the next button sends to EditActivity. The 100 x 50
 * photo is shown in a 320 px square preview, so a ratio darkens two bands, and the extras give the
 * clear rectangle's left, top, width and height.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** Rows of the ratio list: 0 is Rotate, 2 is 4:3. */
    private static final int ROTATE = 0;
    private static final int FOUR_THREE = 2;
    /**
     * Row 6 of the ratio list is 27:10.
     */
    private static final int TWENTY_SEVEN_TEN = 6;

    private static CropActivity crop(String uri) {
        return start(uri).get();
    }

    private static ActivityController<CropActivity> start(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        // A null uri leaves the extra out and gives a screen with no photo.
        if (uri != null) {
            intent.putExtra("STRING_I_NEED", uri);
        }
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
        // Running queued work before returning means the bitmap that the loader posts is already
        // shown.
        Screens.idle();
        return controller;
    }

    private static Bitmap preview(CropActivity activity) {
        // Throws NullPointerException if the preview has no drawable yet.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.preview)).getDrawable()).getBitmap();
    }

    private static Intent next(CropActivity activity) {
        activity.findViewById(R.id.next_crop).performClick();
        // Returns the Intent started by the click, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertRectangle(Intent edit, int x, int y, int xo, int yo) {
        // The default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(x, edit.getIntExtra("x", -1));
        assertEquals(y, edit.getIntExtra("y", -1));
        assertEquals(xo, edit.getIntExtra("xo", -1));
        assertEquals(yo, edit.getIntExtra("yo", -1));
    }

    @Test
    public void ratioDarkensSideBandsAndNextSendsTheClearPart() throws Exception {
        String uri = "file://" + Screens.png("crop.png", 100, 50, Screens.PHOTO_COLOR).getAbsolutePath();
        CropActivity activity = crop(uri);
        Screens.tapRow((RecyclerView) activity.findViewById(R.id.recycler_view), FOUR_THREE);

        Bitmap preview = preview(activity);
        assertEquals(320, preview.getWidth());
        // x 20 lies in the left band and is darkened, while the centre keeps the photo colour.
        assertNotEquals(Screens.PHOTO_COLOR, preview.getPixel(20, 160));
        assertEquals(Screens.PHOTO_COLOR, preview.getPixel(160, 160));

        Intent edit = next(activity);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the same URI string, not a cropped file.
        assertEquals(uri, edit.getStringExtra("STRING_I_NEED"));
        // 4:3 of a 320 square leaves 240 clear between two 40 px bands
        assertRectangle(edit, 40, 0, 240, 320);
    }

    @Test
    public void rotateMovesTheBandsToTopAndBottom() throws Exception {
        CropActivity activity = crop("file://" + Screens.png("crop.png", 100, 50, Screens.PHOTO_COLOR).getAbsolutePath());
        RecyclerView ratios = activity.findViewById(R.id.recycler_view);
        Screens.tapRow(ratios, FOUR_THREE);
        // two quick taps turn it twice
        Screens.tapRow(ratios, ROTATE, 2);
        // After two turns, the bands are back at the sides.
        assertRectangle(next(activity), 40, 0, 240, 320);
        Screens.tapRow(ratios, ROTATE);

        Bitmap preview = preview(activity);
        assertNotEquals(Screens.PHOTO_COLOR, preview.getPixel(160, 20));
        // After a third turn, the bands run along the top and bottom, so y 20 is darkened and x 20
        // is clear.
        assertEquals(Screens.PHOTO_COLOR, preview.getPixel(20, 160));
        assertRectangle(next(activity), 0, 40, 320, 240);
    }

    @Test
    public void recreatedScreenShowsAndSendsTheImageAgain() throws Exception {
        String uri = "file://" + Screens.png("crop.png", 100, 50, Screens.PHOTO_COLOR).getAbsolutePath();
        ActivityController<CropActivity> controller = start(uri);
        // recreate() destroys and rebuilds the activity, so this checks that the photo is loaded
        // again from the intent.
        controller.recreate();
        Screens.idle();
        assertEquals(Screens.PHOTO_COLOR, Screens.center(preview(controller.get())));
        assertEquals(uri, next(controller.get()).getStringExtra("STRING_I_NEED"));
    }

    @Test
    public void narrowRatioOpensTheEditorWithFilterThumbnails() throws Exception {
        CropActivity activity = crop("file://" + Screens.png("crop.png", 100, 50, Screens.PHOTO_COLOR).getAbsolutePath());
        Screens.tapRow((RecyclerView) activity.findViewById(R.id.recycler_view), TWENTY_SEVEN_TEN);
        Screens.forgetFileProviderRoots();
        // The editor is built from the very Intent that next started.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next(activity)).setup().get();
        Screens.idle();
        // 27:10 of the 320 px square leaves a 119 px strip, narrower than the thumbnails' 144
        assertEquals(119, edit.filterItems.get(1).getBitmap().getWidth());
    }

    @Test
    public void tapBeforeTheImageHasLoadedChangesNothing() {
        CropActivity activity = crop(null);
        Screens.tapRow((RecyclerView) activity.findViewById(R.id.recycler_view), FOUR_THREE);
        // With no photo, tapping a ratio leaves the preview empty and the rectangle all zeros.
        assertNull(((ImageView) activity.findViewById(R.id.preview)).getDrawable());
        assertRectangle(next(activity), 0, 0, 0, 0);
    }

    @Test
    public void backClosesTheScreen() {
        CropActivity activity = crop(null);
        // The back button finishes the activity.
        activity.findViewById(R.id.back_crop).performClick();
        assertTrue(activity.isFinishing());
    }
}
