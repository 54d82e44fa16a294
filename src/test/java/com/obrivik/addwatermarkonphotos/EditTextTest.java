/*
 * Covers text watermarks: the input frame opened by the Text tool or by addTexButton, the
 * alignment buttons, the colour and font lists, the opacity slider, dragging, and reopening a text
 * by double tap. It also covers placing the edited text when the keyboard closes. Placed TextViews
 * live in edit.textViews and under canvasFrame, and selectedTextIndex and selectionFrame track the
 * selected one. addText records where the input frame sat in frameX, so tests can check that the
 * text lands there. Drag and double tap send raw events offset by the canvas frame's absolute
 * position.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextTest {

    private EditActivity edit;
    /**
     * Set by each addText call to the input frame's x before confirming, and read afterwards,
     * because the frame is hidden by then.
     */
    private float frameX;

    @Before
    public void startEditor() throws Exception {
        edit = Screens.edit();
    }

    /** Opens the input frame with the Text tool, types the text and confirms it; returns the placed text. */
    private TextView addText(String text, int alignButton) {
        return addText(R.id.btnDoneTextTool, text, alignButton);
    }

    /** Opens the input frame with the given button, types the text and confirms it; returns the placed text. */
    private TextView addText(int openButton, String text, int alignButton) {
        Screens.tap(edit.findViewById(openButton));
        assertEquals(View.VISIBLE, edit.inputEditFrame.getVisibility());
        // Read now because confirming hides the frame.
        frameX = edit.inputEditFrame.getX();
        edit.inputEditText.setText(text);
        Screens.tap(edit.findViewById(alignButton));
        Screens.tap(edit.findViewById(R.id.confirm_text_button));
        // New texts are appended, so the last entry is the one just placed.
        return edit.textViews.get(edit.textViews.size() - 1);
    }

    private void doubleTap(View view) {
        // A point 5 px inside the view's top-left corner, converted to raw screen coordinates.
        float x = edit.getAbsoluteLeft(edit.canvasFrame) + view.getX() + 5;
        float y = edit.getAbsoluteTop(edit.canvasFrame) + view.getY() + 5;
        long now = SystemClock.uptimeMillis();
        // Two short presses 100 ms apart, each lasting 10 ms, so the second down comes within the
        // platform's double-tap timeout.
        Screens.touch(view, MotionEvent.ACTION_DOWN, x, y, now);
        Screens.touch(view, MotionEvent.ACTION_UP, x, y, now + 10);
        Screens.touch(view, MotionEvent.ACTION_DOWN, x, y, now + 100);
        Screens.touch(view, MotionEvent.ACTION_UP, x, y, now + 110);
    }

    @Test
    public void photoShowsOnTheCanvas() {
        Bitmap shown = ((BitmapDrawable) edit.canvasImageView.getDrawable()).getBitmap();
        assertEquals(320, shown.getWidth());
        assertEquals(240, shown.getHeight());
        assertEquals(Screens.PHOTO_COLOR, Screens.center(shown));
    }

    @Test
    public void confirmedTextIsPlacedWhereTheFrameWasSelectedAndAligned() {
        int open = R.id.btnDoneTextTool;
        // Each pair holds an alignment button and the horizontal gravity it must give the placed
        // text.
        for (int[] align : new int[][]{{R.id.alignLeftButton, Gravity.LEFT},
                {R.id.alignCenterButton, Gravity.CENTER_HORIZONTAL}, {R.id.alignRightButton, Gravity.RIGHT}}) {
            TextView text = addText(open, "Watermark", align[0]);
            // the 200 px frame opened centred on the 320 px canvas
            assertEquals(60f, frameX, 0.5f);
            // Later rounds open the frame with addTexButton, so both ways of opening it are
            // checked.
            open = R.id.addTexButton;
            assertEquals("Watermark", text.getText().toString());
            assertEquals(edit.canvasFrame, text.getParent());
            assertEquals(frameX, text.getX(), 0.5f);
            // Masking keeps only the horizontal bits, since the text may also carry vertical
            // gravity.
            assertEquals(align[1], text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertEquals(edit.textViews.size() - 1, edit.selectedTextIndex);
            assertEquals(View.GONE, edit.inputEditFrame.getVisibility());
        }
    }

    @Test
    public void addTextPlacesASecondTextInTheColourAndFontPickedInItsBox() {
        TextView first = addText("Watermark", R.id.alignCenterButton);
        Screens.tap(edit.findViewById(R.id.addTexButton));
        edit.inputEditText.setText("Watermark");
        Screens.tap(edit.findViewById(R.id.colorTextButton));
        // Row 11 of the colour list is expected to give #FFFF5252, and font row 1 must measure
        // differently from the first text's font.
        Screens.tapRow((RecyclerView) edit.findViewById(R.id.colorRecyclerView), 11);
        Screens.tapRow((RecyclerView) edit.findViewById(R.id.fontRecyclerView), 1);
        Screens.tap(edit.findViewById(R.id.confirm_text_button));

        assertEquals(2, edit.textViews.size());
        TextView second = edit.textViews.get(1);
        assertEquals("Watermark", second.getText().toString());
        assertEquals(Color.parseColor("#FFFF5252"), second.getCurrentTextColor());
        assertNotEquals(first.getCurrentTextColor(), second.getCurrentTextColor());
        assertNotEquals(first.getPaint().measureText("Watermark"), second.getPaint().measureText("Watermark"), 0.01f);
    }

    @Test
    public void opacitySliderSetsTheSelectedTextsAlpha() {
        TextView text = addText("Watermark", R.id.alignCenterButton);
        assertEquals(View.VISIBLE, edit.sliderPanel.getVisibility());
        // Progress 100 must give the selected text's colour an alpha of 100.
        edit.opacitySeekBar.setProgress(100);
        assertEquals(100, Color.alpha(text.getCurrentTextColor()));
    }

    @Test
    public void draggingMovesTheTextAndItsFrame() {
        TextView text = addText("Watermark", R.id.alignCenterButton);
        float startX = text.getX();
        float startY = text.getY();
        float rawX = edit.getAbsoluteLeft(edit.canvasFrame) + startX + 5;
        float rawY = edit.getAbsoluteTop(edit.canvasFrame) + startY + 5;
        long now = SystemClock.uptimeMillis();
        Screens.touch(text, MotionEvent.ACTION_DOWN, rawX, rawY, now);
        // A 500 ms gap before the move; the text must follow the finger by exactly (+50, +30).
        Screens.touch(text, MotionEvent.ACTION_MOVE, rawX + 50, rawY + 30, now + 500);
        assertEquals(startX + 50, text.getX(), 1f);
        assertEquals(startY + 30, text.getY(), 1f);
        // The selection frame keeps its 10 dp offset to the left of the text after the drag.
        assertEquals(text.getX() - EditActivity.dpToPx(edit, 10), edit.selectionFrame.getX(), 1f);
    }

    @Test
    public void doubleTapReopensTheTextWithItsLooksAndConfirmPutsItBack() {
        TextView text = addText("Watermark", R.id.alignLeftButton);
        RecyclerView colors = edit.findViewById(R.id.colorRecyclerView);
        doubleTap(text);
        // While reopened in the edit panel, the text is taken out of textViews and returns only on
        // confirm.
        assertEquals(View.VISIBLE, edit.textEditPanel.getVisibility());
        assertEquals("Watermark", edit.textEditText.getText().toString());
        assertFalse(edit.textViews.contains(text));

        // colour, font, bold and italic change the open box
        Screens.tap(edit.findViewById(R.id.colorTextButton));
        Screens.tapRow(colors, 11);
        assertEquals(Color.parseColor("#FFFF5252"), edit.textEditText.getCurrentTextColor());
        // A copy is needed because getPaint returns the view's live paint, which the font change
        // alters in place.
        Paint before = new Paint(edit.textEditText.getPaint());
        Screens.tapRow((RecyclerView) edit.findViewById(R.id.fontRecyclerView), 1);
        assertNotEquals(before.measureText("Watermark"), edit.textEditText.getPaint().measureText("Watermark"), 0.01f);
        // Bold and italic toggle independently: both on gives BOLD_ITALIC, and a second italic tap
        // leaves BOLD.
        Screens.tap(edit.findViewById(R.id.boldTextButton));
        Screens.tap(edit.findViewById(R.id.italicTextButton));
        assertEquals(Typeface.BOLD_ITALIC, edit.textEditText.getTypeface().getStyle());
        Screens.tap(edit.findViewById(R.id.italicTextButton));
        assertEquals(Typeface.BOLD, edit.textEditText.getTypeface().getStyle());

        // Confirm places the text back with its colour, its style and the left alignment it had
        // before.
        Screens.tap(edit.findViewById(R.id.confirm_button));
        TextView placed = edit.textViews.get(edit.textViews.size() - 1);
        assertEquals("Watermark", placed.getText().toString());
        assertEquals(Color.parseColor("#FFFF5252"), placed.getCurrentTextColor());
        assertEquals(Typeface.BOLD, placed.getTypeface().getStyle());
        assertEquals(Gravity.LEFT, placed.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(View.GONE, edit.textEditPanel.getVisibility());
    }

    @Test
    public void closingTheKeyboardPlacesTheEditedText() {
        TextView text = addText("Watermark", R.id.alignCenterButton);
        doubleTap(text);
        edit.textEditText.setText("Edited");
        View root = edit.findViewById(R.id.coordinatorLayout);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // Shrinking the root by 300 dp stands in for the keyboard opening; idling lets the layout
        // run, and the editor then counts the keyboard as open.
        params.height = root.getHeight() - (int) EditActivity.dpToPx(edit, 300);
        root.setLayoutParams(params);
        Screens.idle();
        assertTrue("the keyboard counts as open", edit.editingText);

        // Giving the root its full height back reads as the keyboard closing, which places
        // "Edited" as a new, selected text and hides the panel.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        root.setLayoutParams(params);
        Screens.idle();
        assertFalse(edit.editingText);
        TextView placed = edit.textViews.get(edit.textViews.size() - 1);
        assertEquals("Edited", placed.getText().toString());
        assertEquals(edit.canvasFrame, placed.getParent());
        assertEquals(View.GONE, edit.textEditPanel.getVisibility());
        assertEquals(edit.textViews.size() - 1, edit.selectedTextIndex);
    }

    @Test
    public void tapOnTheEmptyCanvasClearsTheSelection() {
        addText("Watermark", R.id.alignCenterButton);
        // A down on a bare spot of the canvas clears both text and sticker selections.
        Screens.touch(edit.canvasFrame, MotionEvent.ACTION_DOWN, 10, 10, SystemClock.uptimeMillis());
        assertEquals(-1, edit.selectedTextIndex);
        assertEquals(-1, edit.selectedStickerIndex);
        // The selection frame is moved to x 5000, far past the 320 px canvas, instead of being
        // hidden.
        assertEquals(5000f, edit.selectionFrame.getX(), 0f);
    }
}
