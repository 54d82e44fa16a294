/*
 * Exercises the editor's sticker layer: pictures from the gallery (request code 11) or the camera
 * (request code 12), doodles from the doodle list, and the handles and buttons that move, resize,
 * rotate, fade, flip and delete the selected sticker. Stickers are ImageViews held in
 * edit.stickerViews and added to canvasFrame. selectedStickerIndex names the selection, and
 * selectionFrame follows that sticker's position and rotation. Touches are given in canvas
 * coordinates and shifted by the canvas frame's absolute position, because the editor works from
 * raw screen positions. Some tests set edit fields directly to reach a state without going through
 * the UI.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditStickerTest {

    /**
     * Fill colour of every test picture; the centre-pixel checks compare against it to show that a
     * sticker holds the picture's pixels.
     */
    private static final int GREEN = Color.rgb(30, 160, 60);

    private EditActivity edit;

    @Before
    public void startEditor() throws Exception {
        edit = Screens.edit();
    }

    /** Add picture, then the dialog button; returns what the editor started for a result. */
    private ShadowActivity.IntentForResult pick(int button) {
        // Add picture opens a dialog. The tests use the negative button for the gallery and the
        // positive button for the camera.
        edit.findViewById(R.id.btnAdd).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Screens.idle();
        // Removes the request from the queue, so each call sees only the request that its own
        // dialog tap made.
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    /** Adds a 800 x 600 green picture from the gallery; returns its sticker. */
    private ImageView galleryPicture() throws Exception {
        ShadowActivity.IntentForResult gallery = pick(DialogInterface.BUTTON_NEGATIVE);
        Uri picture = Uri.fromFile(Screens.png("picture.png", 800, 600, GREEN));
        // Simulates the gallery answering with a file URI, which is how the editor is asked to
        // load the 800 × 600 picture.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Screens.idle();
        // New stickers are appended, so the last entry is the one just added.
        return edit.stickerViews.get(edit.stickerViews.size() - 1);
    }

    private void touch(View view, int action, float x, float y) {
        // Adds the canvas frame's offset, turning canvas coordinates into the raw screen positions
        // that the editor's touch code reads.
        Screens.touch(view, action, edit.getAbsoluteLeft(edit.canvasFrame) + x,
                edit.getAbsoluteTop(edit.canvasFrame) + y, SystemClock.uptimeMillis());
    }

    private static float centerX(View view) {
        // getX includes translation, so this is the sticker's centre as it currently sits in its
        // parent.
        return view.getX() + view.getWidth() / 2f;
    }

    private static float centerY(View view) {
        return view.getY() + view.getHeight() / 2f;
    }

    @Test
    public void galleryPictureBecomesACentredSelectedSticker() throws Exception {
        // pick consumes this request, so galleryPicture opens the dialog again to get one of its
        // own.
        assertEquals(11, pick(DialogInterface.BUTTON_NEGATIVE).requestCode);
        ImageView sticker = galleryPicture();
        Bitmap shown = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        // loaded 500 x 500, then at most half of the 320 px canvas
        assertEquals(160, shown.getWidth());
        assertEquals(160, shown.getHeight());
        assertEquals(GREEN, Screens.center(shown));
        // The 160 px sticker is centred across the 320 px canvas: (320 - 160) / 2 = 80.
        assertEquals(80f, sticker.getX(), 1f);
        assertEquals(80f, sticker.getY(), 1f);
        assertEquals(edit.canvasFrame, sticker.getParent());
        assertEquals(0, edit.selectedStickerIndex);
        assertEquals(View.VISIBLE, edit.selectionFrame.getVisibility());
    }

    @Test
    public void cameraCaptureBecomesASticker() throws Exception {
        ShadowActivity.IntentForResult camera = pick(DialogInterface.BUTTON_POSITIVE);
        assertEquals(12, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Exactly one capture file must be made in .tempo before the camera starts; the content
        // URI handed to the camera stands for that file.
        File[] captures = new File(Environment.getExternalStorageDirectory(), ".tempo").listFiles();
        assertEquals(1, captures.length);
        // the camera writes its picture into the file behind the URI
        Files.copy(Screens.png("shot.png", 100, 80, GREEN).toPath(), new FileOutputStream(captures[0]));

        // The result carries no data because the picture is read from the file behind
        // EXTRA_OUTPUT.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Screens.idle();
        assertEquals(1, edit.stickerViews.size());
        assertEquals(GREEN, Screens.center(((BitmapDrawable) edit.stickerViews.get(0).getDrawable()).getBitmap()));
    }

    @Test
    public void doodleButtonListsDoodlesAndATapAddsOne() {
        edit.findViewById(R.id.btnFilter).performClick();
        assertEquals(View.VISIBLE, edit.doodleToolbar.getVisibility());
        // The list holds two doodles; row 0 gives a 48 px sticker with a red centre.
        assertEquals(2, edit.doodleItems.size());
        Screens.tapRow((RecyclerView) edit.findViewById(R.id.doodleRecyclerView), 0);
        assertEquals(1, edit.stickerViews.size());
        Bitmap doodle = ((BitmapDrawable) edit.stickerViews.get(0).getDrawable()).getBitmap();
        assertEquals(48, doodle.getWidth());
        assertEquals(Color.rgb(229, 57, 53), Screens.center(doodle));
    }

    @Test
    public void dragResizeAndRotateHandles() throws Exception {
        ImageView sticker = galleryPicture();
        Screens.idle();
        // Down at (100, 100), then move to (140, 120): the delta (+40, +20) takes the sticker from
        // (80, 80) to (120, 100).
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, 140, 120);
        assertEquals(120f, sticker.getX(), 1f);
        assertEquals(100f, sticker.getY(), 1f);
        // The selection frame sits 10 dp left of the sticker and moves with it.
        assertEquals(120f - EditActivity.dpToPx(edit, 10), edit.selectionFrame.getX(), 1f);
        Screens.idle();

        // The finger starts 100 px right of the centre and ends 140 px out. The 40 px gain is
        // added to the size, so 160 becomes 200 on both sides.
        touch(edit.resizeHandle, MotionEvent.ACTION_DOWN, centerX(sticker) + 100, centerY(sticker));
        touch(edit.resizeHandle, MotionEvent.ACTION_MOVE, centerX(sticker) + 140, centerY(sticker));
        assertEquals(200, sticker.getLayoutParams().width);
        assertEquals(200, sticker.getLayoutParams().height);
        Screens.idle();

        // Going from straight right of the centre to straight below it is a 90° turn, since screen
        // y grows downward; the selection frame turns with the sticker.
        touch(edit.rotateHandle, MotionEvent.ACTION_DOWN, centerX(sticker) + 100, centerY(sticker));
        touch(edit.rotateHandle, MotionEvent.ACTION_MOVE, centerX(sticker), centerY(sticker) + 100);
        assertEquals(90f, sticker.getRotation(), 0.5f);
        assertEquals(90f, edit.selectionFrame.getRotation(), 0.5f);
        Screens.idle();

        // dragged to the centre from farther out than the sticker is wide, it keeps 1 px
        touch(edit.resizeHandle, MotionEvent.ACTION_DOWN, centerX(sticker) + 150, centerY(sticker) + 150);
        touch(edit.resizeHandle, MotionEvent.ACTION_MOVE, centerX(sticker), centerY(sticker));
        assertEquals(1, sticker.getLayoutParams().width);
        assertEquals(1, sticker.getLayoutParams().height);
    }

    @Test
    public void deleteRemovesTheSelectionOnly() throws Exception {
        ImageView sticker = galleryPicture();
        // With no selection, Delete must leave the sticker both in the list and on the canvas.
        edit.selectedStickerIndex = -1;
        edit.deleteButton.performClick();
        assertEquals(1, edit.stickerViews.size());
        assertEquals(edit.canvasFrame, sticker.getParent());

        edit.selectedStickerIndex = 0;
        // Deleting index 0 detaches the view and resets the selection to -1, so no index points
        // past the emptied list.
        edit.deleteButton.performClick();
        assertTrue(edit.stickerViews.isEmpty());
        assertEquals(null, sticker.getParent());
        assertEquals(-1, edit.selectedStickerIndex);
    }

    @Test
    public void handlesOfASmallStickerOnABigOneTakeTheTouch() throws Exception {
        ImageView big = galleryPicture();
        Screens.tap(edit.findViewById(R.id.btnFilter));
        Screens.tapRow((RecyclerView) edit.findViewById(R.id.doodleRecyclerView), 0);
        ImageView small = edit.stickerViews.get(1);
        int[] handle = new int[2];
        // The handles belong to the newly added doodle, which is selected. They sit over the big
        // picture, which covers the canvas centre.
        edit.resizeHandle.getLocationInWindow(handle);
        View window = edit.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Sent through the decor view so that normal hit testing decides who gets it; the small
        // sticker must grow, and the big one must stay at x 80.
        Screens.touch(window, MotionEvent.ACTION_DOWN, handle[0] + 10, handle[1] + 10, now);
        Screens.touch(window, MotionEvent.ACTION_MOVE, handle[0] + 40, handle[1] + 40, now + 10);
        assertTrue(small.getLayoutParams().width > 48);
        assertEquals(80f, big.getX(), 0f);
    }

    @Test
    public void undoWithAStickerSelectedClearsTheSelectionAndLeavesTheSticker() throws Exception {
        ImageView sticker = galleryPicture();
        // Undo while a sticker is selected only drops the selection; the following brightness
        // change then goes to the photo, and the sticker stays green.
        Screens.tap(edit.findViewById(R.id.btnUndo));
        assertEquals(-1, edit.selectedStickerIndex);
        Screens.tap(edit.findViewById(R.id.btnBrightness));
        Screens.release(edit, 75);
        assertEquals(GREEN, Screens.center(((BitmapDrawable) sticker.getDrawable()).getBitmap()));
    }

    @Test
    public void rotationButtonsAndSliderTurnTheSelection() throws Exception {
        ImageView sticker = galleryPicture();
        edit.findViewById(R.id.btnRotationX).performClick();
        // Slider progress maps to degrees by a factor of 3.6: 25 gives 90, 50 gives 180 and 75
        // gives 270, each applied to the axis chosen by the last button.
        edit.intensitySeekBar.setProgress(25);
        assertEquals(90f, sticker.getRotationX(), 0f);
        edit.findViewById(R.id.btnRotationY).performClick();
        edit.intensitySeekBar.setProgress(50);
        assertEquals(180f, sticker.getRotationY(), 0f);
        edit.findViewById(R.id.btnRotationZ).performClick();
        edit.intensitySeekBar.setProgress(75);
        assertEquals(270f, sticker.getRotation(), 0f);
        assertEquals(270f, edit.selectionFrame.getRotation(), 0f);
    }

    @Test
    public void touchingAStickerSelectsItAndTheSliderSetsItsAlpha() throws Exception {
        ImageView sticker = galleryPicture();
        // A down and up on the sticker selects it, sets currentTool to -3 and shows the sticker
        // panel.
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(-3, edit.currentTool);
        assertEquals(View.VISIBLE, edit.stickerPanel.getVisibility());
        edit.intensitySeekBar.setProgress(50);
        // The alpha is read from the bitmap's centre pixel, so the fade is drawn into the pixels:
        // 50 × 255 / 100 = 127.5, which comes out as 127.
        assertEquals(127, Color.alpha(Screens.center(((BitmapDrawable) sticker.getDrawable()).getBitmap())));
    }

    @Test
    public void flipMirrorsTheStickerOrElseThePhoto() throws Exception {
        ImageView sticker = galleryPicture();
        // With a sticker selected, Flip mirrors only the sticker and leaves the photo's scale at
        // 1.
        edit.findViewById(R.id.btnFlip).performClick();
        assertEquals(-1f, sticker.getScaleX(), 0f);
        assertEquals(1f, edit.canvasImageView.getScaleX(), 0f);

        edit.findViewById(R.id.btnDone).performClick();
        // After Done clears the selection, Flip mirrors the photo, and the sticker keeps its
        // earlier mirroring.
        edit.findViewById(R.id.btnFlip).performClick();
        assertEquals(-1f, edit.canvasImageView.getScaleX(), 0f);
        assertFalse(sticker.getScaleX() > 0);
    }
}
