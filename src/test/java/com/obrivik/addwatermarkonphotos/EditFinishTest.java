/*
 * Drives the editor's finishing steps under Robolectric: zoom, undo, Done and Close, then Apply,
 * which hands the edited bitmap to ShareActivity through LogoApplication. On the share screen,
 * save, share, copy and rate write a PNG into the Watermark folder on external storage and then
 * start a chooser or a dialog from a worker thread. Every test gets a fresh editor from
 * startEditor. The share tests first go through applyAndShare, because ShareActivity reads the
 * bitmap that the Apply step stored. Since saving runs off the main thread, the helpers poll with
 * 20 ms sleeps and Screens.idle until an activity, toast or dialog appears, giving up after 100
 * tries, about two seconds.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obrivik.addwatermarkonphotos.application.LogoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditFinishTest {

    /**
     * Rebuilt before every test by startEditor, so no editor state carries from one test to the
     * next.
     */
    private EditActivity edit;

    @Before
    public void startEditor() throws Exception {
        edit = Screens.edit();
    }

    private Bitmap shownPhoto() {
        // The cast assumes the canvas shows a BitmapDrawable; any other drawable makes the test
        // fail with a ClassCastException rather than an assertion.
        return ((BitmapDrawable) edit.canvasImageView.getDrawable()).getBitmap();
    }

    /** Applies the edit and opens the share screen as the app does. */
    private ShareActivity applyAndShare() {
        edit.findViewById(R.id.applyButton).performClick();
        // Runs the posted main-looper work so that the started intent is recorded before it is
        // read.
        Screens.idle();
        // getNextStartedActivity removes the intent from the queue, so later calls see only
        // activities started after this point.
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Building ShareActivity from the editor's own intent lets it see whatever extras Apply
        // put there; setup runs it through create, start and resume.
        return Robolectric.buildActivity(ShareActivity.class, share).setup().get();
    }

    /** Waits for the screen's worker thread to start the next activity. */
    private static Intent nextStarted(ShareActivity share) throws InterruptedException {
        // Stays null if nothing starts within 100 polls, and a caller that reads the result then
        // fails with a NullPointerException.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            Screens.idle();
            next = shadowOf(share).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void zoomScalesTheCanvasUnderTheTopBarAndStopsAtTheSmallestStep() {
        // Two zoom-in taps take the scale from 1.0 to 1.2, so one step is 0.1.
        Screens.tap(edit.findViewById(R.id.zoom_in_button));
        Screens.tap(edit.findViewById(R.id.zoom_in_button));
        assertEquals(1.2f, edit.canvasFrame.getScaleX(), 0.001f);
        // the zoomed canvas leaves the top bar's buttons to the finger
        Screens.tap(edit.findViewById(R.id.zoom_out_button));
        Screens.tap(edit.findViewById(R.id.zoom_out_button));
        assertEquals(1f, edit.canvasFrame.getScaleY(), 0.001f);
        // From 1.0, nine steps reach 0.1; the last three taps find the scale already at its floor,
        // so it stays at 0.1 instead of going to -0.2.
        for (int i = 0; i < 12; i++) {
            Screens.tap(edit.findViewById(R.id.zoom_out_button));
        }
        assertEquals(0.1f, edit.canvasFrame.getScaleX(), 0.001f);
    }

    @Test
    public void undoRestoresThePhotoAndTheDefaults() {
        // Picking Brightness before the release makes the slider act on the photo, so its centre
        // pixel moves away from PHOTO_COLOR.
        edit.findViewById(R.id.btnBrightness).performClick();
        Screens.release(edit, 75);
        assertNotEquals(Screens.PHOTO_COLOR, Screens.center(shownPhoto()));

        // Undo must bring back both the pixels and each tool's slider start: 50 for brightness and
        // 100 for opacity.
        edit.findViewById(R.id.btnUndo).performClick();
        assertEquals(Screens.PHOTO_COLOR, Screens.center(shownPhoto()));
        edit.findViewById(R.id.btnBrightness).performClick();
        assertEquals(50, edit.intensitySeekBar.getProgress());
        edit.findViewById(R.id.btnOpacity).performClick();
        assertEquals(100, edit.intensitySeekBar.getProgress());
    }

    @Test
    public void doneAfterAStickerTouchClearsTheSelectionAndShowsTheMainTools() {
        // Adds the first doodle and taps it, which selects it and hides the main tools until Done.
        Screens.tap(edit.findViewById(R.id.btnFilter));
        Screens.tapRow((RecyclerView) edit.findViewById(R.id.doodleRecyclerView), 0);
        Screens.tap(edit.stickerViews.get(0));
        assertFalse(edit.mainToolsPanel.isShown());
        Screens.tap(edit.findViewById(R.id.btnDone));
        assertEquals(-1, edit.selectedStickerIndex);
        assertEquals(View.GONE, edit.doodleToolbar.getVisibility());
        assertEquals(View.GONE, edit.stickerPanel.getVisibility());
        assertTrue(edit.mainToolsPanel.isShown());
        // adjustments work on the photo again, not on the doodle
        Screens.tap(edit.findViewById(R.id.btnBrightness));
        Screens.release(edit, 75);
        // The adjustment lands on the 320 px photo; an adjustment still aimed at the doodle would
        // leave a bitmap of another width.
        assertEquals(320, shownPhoto().getWidth());
    }

    @Test
    public void closeLeavesTheEditor() {
        edit.findViewById(R.id.closeButton).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void applyCapturesTheCropAndShowsItOnTheShareScreen() {
        // Apply captures the canvas at the photo's 320 × 240 size. The share preview must show the
        // very bitmap stored in LogoApplication.
        ShareActivity share = applyAndShare();
        Bitmap edited = ((LogoApplication) edit.getApplication()).getEditedBitmap();
        assertEquals(320, edited.getWidth());
        assertEquals(240, edited.getHeight());
        assertEquals(Screens.PHOTO_COLOR, Screens.center(edited));
        ImageView preview = share.findViewById(R.id.dark_ruler);
        assertEquals(edited, ((BitmapDrawable) preview.getDrawable()).getBitmap());

        share.findViewById(R.id.iv_close).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void saveShareAndCopyWriteThePngAndOfferIt() throws Exception {
        ShareActivity share = applyAndShare();
        // The same folder is checked after each button, so every button must go through the same
        // save.
        File folder = new File(Environment.getExternalStorageDirectory(), "Watermark");
        ShadowContentResolver media = shadowOf(share.getContentResolver());
        // After each of the three buttons the folder still holds exactly one file, so a repeated
        // save does not add a second file.
        for (int button : new int[]{R.id.install, R.id.sharell, R.id.copyll}) {
            share.findViewById(button).performClick();
            Intent chooser = nextStarted(share);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
            // The chooser wraps the real send intent in EXTRA_INTENT, and the image URI sits in
            // that inner intent's EXTRA_STREAM.
            Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", image.getScheme());

            File[] saved = folder.listFiles();
            assertEquals(1, saved.length);
            // The content URI ends in the saved file's name, which ties the shared item to the
            // file on disk.
            assertEquals(image.getLastPathSegment(), saved[0].getName());
            Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
            assertEquals(320, png.getWidth());
            assertEquals(240, png.getHeight());
            assertEquals(Screens.PHOTO_COLOR, Screens.center(png));
            // The most recent MediaStore insert must record the file's absolute path in its DATA
            // column.
            assertEquals(saved[0].getAbsolutePath(), media.getInsertStatements().get(media.getInsertStatements().size() - 1)
                    .getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
        }
    }

    /** Taps a save button and waits for the message that the image was not saved. */
    private static void assertSaveFails(ShareActivity share, int button) throws InterruptedException {
        // The count is taken before the tap, so the loop waits for a new toast and not one left
        // from earlier.
        int toasts = ShadowToast.shownToastCount();
        Screens.tap(share.findViewById(button));
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        // Whatever dialog the save showed must be closed again once it fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void saveWithNoFolderOrNoImageSaysSoAndSharesNothing() throws Exception {
        ShareActivity share = applyAndShare();
        // a file stands where the Watermark folder goes
        File blocker = new File(Environment.getExternalStorageDirectory(), "Watermark");
        // A plain file under that name means the folder cannot be made, so the save has nowhere to
        // write.
        blocker.createNewFile();
        assertSaveFails(share, R.id.install);

        // Removing the file rules out the folder problem, so the second failure comes only from
        // the null bitmap.
        blocker.delete();
        ((LogoApplication) edit.getApplication()).setEditedBitmap(null);
        // A share screen built with no intent reads the null bitmap, and the rate button saves
        // first, so it must report the same failure.
        assertSaveFails(Robolectric.buildActivity(ShareActivity.class).setup().get(), R.id.rate_usll);
    }

    @Test
    public void rateUsSavesAndItsYesOpensTheStorePage() throws Exception {
        ShareActivity share = applyAndShare();
        share.findViewById(R.id.rate_usll).performClick();
        AlertDialog dialog = null;
        // Polls until an AlertDialog is both recorded and showing. Other dialogs, such as one
        // shown during the save, are skipped.
        for (int i = 0; i < 100 && !(dialog != null && dialog.isShowing()); i++) {
            Thread.sleep(20);
            Screens.idle();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        // A non-null listing proves that Watermark now exists as a folder, so the save ran before
        // the rating question.
        assertNotNull(new File(Environment.getExternalStorageDirectory(), "Watermark").listFiles());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The positive button opens the store page for this app's own package.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                shadowOf(share).getNextStartedActivity().getDataString());
    }
}
