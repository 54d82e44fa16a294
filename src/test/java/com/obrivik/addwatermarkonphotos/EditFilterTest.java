/*
 * Robolectric tests of the editor's image tools. Each test starts a fresh EditActivity through
 * Screens.edit(), opens a tool panel with its button, taps list rows or sets sliders, and checks
 * pixels of the canvas or a sticker against the photo colour. Colour checks allow one step per
 * channel because every filter rounds channels through GpuFilter.channel.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditFilterTest {

    /** The colours of the two lookup images in assets/Filters, in listing order. */
    private static final int COOL = Color.rgb(64, 128, 255);

    private EditActivity edit;

    @Before
    public void startEditor() throws Exception {
        edit = Screens.edit();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void release(int progress) {
        Screens.release(edit, progress);
    }

    private static void assertColor(int expected, int actual) {
        assertEquals("red", Color.red(expected), Color.red(actual), 1);
        assertEquals("green", Color.green(expected), Color.green(actual), 1);
        assertEquals("blue", Color.blue(expected), Color.blue(actual), 1);
    }

    @Test
    public void filterListHasOriginalAndAThumbnailPerLookupImage() {
        edit.findViewById(R.id.btnTextInput).performClick();
        // btnTextInput is the button that opens the filter panel.
        assertEquals(View.VISIBLE, edit.filterPanel.getVisibility());
        // One row more than there are lookup images, with Original first.
        assertEquals(3, edit.filterItems.size());
        assertEquals("Original", edit.filterItems.get(0).getName());
        Bitmap thumbnail = edit.filterItems.get(1).getBitmap();
        // the square of the cropped photo's shorter side
        assertEquals(240, thumbnail.getWidth());
        // Each lookup image is one colour, so every table cell holds COOL and a full-strength
        // result is COOL everywhere.
        assertColor(COOL, Screens.center(thumbnail));
        assertEquals(3, ((RecyclerView) edit.findViewById(R.id.filterRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void tappedFilterAppliesAtTheSliderIntensityAndOriginalRestores() {
        edit.findViewById(R.id.btnTextInput).performClick();
        // Setting the intensity slider before the tap makes the tapped filter apply at that
        // strength.
        edit.intensitySeekBar.setProgress(50);
        RecyclerView filters = edit.findViewById(R.id.filterRecyclerView);
        Screens.tapRow(filters, 1);
        // At half strength, LookupFilter mixes the photo colour and COOL halfway, and the expected
        // value is that mix within rounding.
        assertColor(Color.rgb(132, 114, 152), Screens.center(shown(edit.canvasImageView)));

        // Releasing the slider at 100 applies the selected filter again at full strength.
        release(100);
        assertColor(COOL, Screens.center(shown(edit.canvasImageView)));

        Screens.tapRow(filters, 0);
        // Row 0 brings back the unfiltered photo exactly.
        assertEquals(Screens.PHOTO_COLOR, Screens.center(shown(edit.canvasImageView)));
    }

    @Test
    public void overlayBlendsTheTappedOverlayByItsStrength() {
        // A tap on the bottom toolbar opens the opacity panel, whose list holds the overlays.
        Screens.tap(edit.findViewById(R.id.bottomToolbar));
        assertEquals(View.VISIBLE, edit.opacityPanel.getVisibility());
        assertEquals(-2, edit.currentTool);
        RecyclerView overlays = edit.findViewById(R.id.overlayRecyclerView);
        Screens.tapRow(overlays, 1);
        Bitmap blended = shown(edit.canvasImageView);
        // The overlay changes the centre of the photo.
        assertNotEquals(Screens.PHOTO_COLOR, Screens.center(blended));
        // the overlay is clear at its corners
        assertEquals(Screens.PHOTO_COLOR, blended.getPixel(1, 1));

        Screens.tapRow(overlays, 0);
        assertEquals(Screens.PHOTO_COLOR, Screens.center(shown(edit.canvasImageView)));
    }

    @Test
    public void adjustmentsChangeThePhotoEachPassFromTheBase() {
        edit.findViewById(R.id.btnBrightness).performClick();
        release(75);
        // Brightness at 75, above its neutral 50, turns the centre into a lighter fixed colour.
        assertColor(Color.rgb(255, 228, 178), Screens.center(shown(edit.canvasImageView)));

        // Each row gives a tool button, a slider value that changes the photo, and the value that
        // leaves it as it was; btnOpacity drives the vignette, as the last test shows.
        int[][] tools = {{R.id.btnBrightness, 100, 50}, {R.id.btnSaturation, 0, 25}, {R.id.btnContrast, 100, 50},
                {R.id.btnRotation, 75, 50}, {R.id.btnOpacity, 0, 100}};
        for (int[] tool : tools) {
            edit.findViewById(tool[0]).performClick();
            release(tool[1]);
            assertNotEquals(Screens.PHOTO_COLOR, shown(edit.canvasImageView).getPixel(2, 2));
            release(tool[2]);
            // Getting the exact photo colour back proves that each pass starts from the base
            // photo, not from the previous result.
            assertColor(Screens.PHOTO_COLOR, shown(edit.canvasImageView).getPixel(2, 2));
        }
    }

    @Test
    public void vignetteOnASelectedStickerChangesTheStickerOnly() {
        edit.findViewById(R.id.btnFilter).performClick();
        // Row 1 of the doodle list adds a sticker view to the canvas.
        Screens.tapRow((RecyclerView) edit.findViewById(R.id.doodleRecyclerView), 1);
        ImageView sticker = edit.stickerViews.get(0);
        Bitmap before = shown(sticker);
        edit.findViewById(R.id.btnOpacity).performClick();
        // With a sticker selected, the vignette slider at 0 applies to the sticker.
        release(0);
        assertNotEquals(before.getPixel(2, 2), shown(sticker).getPixel(2, 2));
        // The canvas corner keeps the photo colour, so the photo itself was left alone.
        assertEquals(Screens.PHOTO_COLOR, shown(edit.canvasImageView).getPixel(2, 2));
    }
}
