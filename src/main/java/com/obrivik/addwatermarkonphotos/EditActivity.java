/*
 * Runs a photo editing screen that loads the picture named in the launching intent as a square
 * bitmap, keeps text and sticker views on a canvas frame, and recolours the photo or the selected
 * sticker through GPUImage filter chains. onCreate binds every view, fills the colour, font,
 * overlay and doodle lists from code and assets, and wires listener classes that call back into
 * this activity's fields. The selection is shared state: selectedTextIndex and
 * selectedStickerIndex index textViews and stickerViews, -1 means none, and baseBitmap holds the
 * image the slider tools recompute from. A single seek bar serves every adjustment tool, with
 * currentTool deciding how its progress is read and whether the result goes to a sticker or to
 * canvasImageView. Pictures picked from the gallery or taken with the camera come back through
 * onActivityResult and are handed to ImageLoader with a target object.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.obrivik.addwatermarkonphotos.adapters.BitmapAdapter;
import com.obrivik.addwatermarkonphotos.adapters.ColorAdapter;
import com.obrivik.addwatermarkonphotos.adapters.FontAdapter;
import com.obrivik.addwatermarkonphotos.adapters.PaddedThumbnailAdapter;
import com.obrivik.addwatermarkonphotos.adapters.ThumbnailAdapter;
import com.obrivik.addwatermarkonphotos.custom.CustomFrame;
import com.obrivik.addwatermarkonphotos.custom.RecyclerItemClickListener;
import com.obrivik.addwatermarkonphotos.filters.BitmapFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.BrightnessFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.ContrastFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.GpuFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.GpuFilterGroup;
import com.obrivik.addwatermarkonphotos.gpufilters.HueFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.LookupFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.OverlayFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.SaturationFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.VignetteFilter;
import com.obrivik.addwatermarkonphotos.imageloader.ImageLoader;
import com.obrivik.addwatermarkonphotos.models.ItemModel;
import com.obrivik.addwatermarkonphotos.provider.FileProviderHelper;
import com.obrivik.addwatermarkonphotos.utils.AdHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class EditActivity extends AppCompatActivity {

    SharedPreferences prefs;
    /**
     * Content URI given to the camera app as EXTRA_OUTPUT; the camera branch of onActivityResult
     * loads the photo from this URI rather than from the result intent, so it must stay set
     * between launchCamera and the result.
     */
    private Uri cameraUri;

    /**
     * Request codes that onActivityResult uses to tell camera and gallery results apart; they must
     * differ from each other and from 10001, which that method checks first.
     */
    final int cameraRequestCode = 12;
    ImageView toolIcon;
    final int galleryRequestCode = 11;
    LinearLayout rotationXButton;
    LinearLayout rotationYButton;
    LinearLayout rotationZButton;


    /**
     * Source image of the slider tools: the alpha, overlay and adjustment results are each
     * computed from this bitmap, not from what a view currently shows, so repeated slider releases
     * replace the previous result instead of stacking on it. addStickerView sets it to the scaled
     * sticker and clearSelection to croppedBitmap.
     */
    Bitmap baseBitmap;
    ImageView mainImageView;
    /**
     * Parallel to the views added to canvasFrame; selectedTextIndex and selectedStickerIndex are
     * positions in these lists, so removing an entry shifts the positions of every later one.
     */
    ArrayList<TextView> textViews = new ArrayList<TextView>();
    ArrayList<ImageView> stickerViews = new ArrayList<ImageView>();
    /**
     * Display width in pixels, read in onCreate; the source photo is requested as a screenWidth by
     * screenWidth square.
     */
    int screenWidth;

    /**
     * Vignette range for tool 7: progress 0 to 100 maps onto minScale to maxScale, and a value
     * equal to defaultScale leaves the vignette out of the filter chain. As maxScale equals
     * defaultScale, a full slider (100 gives 0.75) turns the vignette off.
     */
    float defaultScale = 0.75f;
    float minScale = 0.3f;
    float maxScale = 0.75f;
    double lastDistance = 0;
    float defaultAngle = 0;

    /**
     * Hue shift range for tool 6, stored in rotationValue: progress 0 maps to -4, 50 to 0 and 100
     * to 4.
     */
    private float minAngle = -4.0f;
    private float maxAngle = 4.0f;

    /**
     * Holds the photo, text and sticker views; its width caps the sticker size in addStickerView.
     */
    CustomFrame canvasFrame = null;
    TextView textColorButton;
    TextView addTextButton;
    /**
     * Border with rotate, resize and delete handles around the selected item; it sits dpToPx(10)
     * outside the item's left and top, and clearSelection moves it to 5000,5000.
     */
    FrameLayout selectionFrame = null;
    ImageView resizeHandle;
    ImageView rotateHandle;
    ImageView deleteButton;
    ArrayList<ItemModel> colorItems = new ArrayList<>();
    private RecyclerView colorRecycler;
    private ColorAdapter colorAdapter;
    int selectedColorIndex = 0;
    boolean keyboardShown = false;

    private RecyclerView doodleRecycler;
    PaddedThumbnailAdapter doodleAdapter;
    ArrayList<ItemModel> doodleItems = new ArrayList<ItemModel>();
    /**
     * Position in doodleItems of the chosen doodle, -1 when none is chosen.
     */
    int selectedDoodleIndex = -1;

    BitmapAdapter filterAdapter;
    private RecyclerView filterRecycler;

    EditText textEditText = null;
    ArrayList<ItemModel> filterItems = new ArrayList<ItemModel>();

    View stickerView;
    LinearLayout stickerPanel;

    ImageView cropIcon;
    ImageView brightnessIcon;
    ImageView contrastIcon;
    ImageView saturationIcon;
    ImageView rotationIcon;
    ImageView opacityIcon;

    LinearLayout editPanel;
    LinearLayout centerAnchor;
    LayoutInflater layoutInflater;


    Bitmap previewBitmap;
    /**
     * Unfiltered source image; loadFilters builds every filter preview from it, so it must be set
     * before that method runs.
     */
    Bitmap originalBitmap;
    /**
     * The photo as cropped when it loaded; undo, delete and a tap on the empty canvas go back to it.
     */
    Bitmap croppedBitmap;
    Typeface defaultTypeface;

    private RecyclerView fontRecycler;
    ArrayList<ItemModel> fontItems = new ArrayList<ItemModel>();
    private FontAdapter fontAdapter;
    /**
     * -1 means no text or no sticker is selected; addStickerView selects the new sticker and
     * clears the text index, and clearSelection clears both.
     */
    int selectedTextIndex = -1;
    int selectedStickerIndex = -1;
    EditText inputEditText = null;
    InputMethodManager inputMethodManager;

    // Current adjustment tool and the values of the adjustments.
    int currentTool = -1;
    /**
     * Brightness offset: progress 0 to 100 maps to -1 to 1, and 0 is the neutral value shown as
     * progress 50.
     */
    float brightnessValue = 0f;
    /**
     * Saturation factor: progress 0 to 100 maps to 0 to 4, so the neutral 1 sits at progress 25.
     */
    float saturationValue = 1f;
    /**
     * Contrast factor: progress 0 to 100 maps to 0 to 2, so the neutral 1 sits at progress 50.
     */
    float contrastValue = 1f;
    /**
     * Hue shift for tool 6 within minAngle to maxAngle; a value equal to defaultAngle leaves the
     * hue filter out of the chain.
     */
    float rotationValue = 0f;
    /**
     * Vignette setting for tool 7; at defaultScale no vignette filter is added.
     */
    float vignetteValue = 0.75f;

    LinearLayout selectionBorder = null;
    LinearLayout editTextButton = null;
    LinearLayout textToolPanel = null;
    LinearLayout fontToolButton = null;
    LinearLayout overlayToolButton = null;
    LinearLayout textEditPanel = null;
    LinearLayout inputEditFrame = null;
    LinearLayout textControlPanel = null;

    LinearLayout brightnessButton;
    LinearLayout saturationButton;
    LinearLayout contrastButton;
    LinearLayout rotationButton;
    LinearLayout opacityButton;

    ImageView zoomInButton;
    ImageView zoomOutButton;

    LinearLayout bottomToolbar = null;
    LinearLayout filterToolButton = null;

    LinearLayout doodleToolButton = null;
    LinearLayout shadowToolbar = null;

    LinearLayout doodleToolbar = null;
    LinearLayout rotationToolbar = null;
    LinearLayout flipToolbar = null;

    LinearLayout alignToolbar = null;
    TextView confirmTextButton;
    LinearLayout textInputPanel = null;

    ImageView boldButton;
    ImageView italicButton;
    ImageView alignLeftButton;
    ImageView alignRightButton;

    /**
     * Source picture path from the intent extra "STRING_I_NEED"; onCreate parses it into sourceUri
     * and loads it only when it is not null.
     */
    String sourcePath = null;
    Uri sourceUri = null;

    ArrayList<ItemModel> overlayItems = new ArrayList<>();
    private RecyclerView overlayRecycler;
    private ThumbnailAdapter overlayAdapter;
    /**
     * Position in overlayItems; 0 is the "No Overlay" entry, for which the seek bar release
     * handlers do nothing.
     */
    int selectedOverlayIndex = 0;
    int selectedFontIndex = 0;

    TextView confirmButton;
    InterstitialAd interstitialAd;
    com.facebook.ads.InterstitialAd facebookInterstitialAd;

    int backgroundColor;

    SeekBar opacitySeekBar;
    SeekBar intensitySeekBar;
    ImageView canvasImageView;

    private int promptCount = 0;


    LinearLayout undoButton;
    LinearLayout flipButton;
    LinearLayout resetButton;
    LinearLayout showBitmapButton;
    LinearLayout doneButton;
    LinearLayout addPictureButton;


    double zoom = 1.0;
    double startX;
    double startY;
    double lastX;
    double lastY;
    double lastAngle;
    int textCount;
    int stickerCount;
    boolean editingText = false;

    int selectedPage = 0;
    int textAlpha;
    int imageAlpha;
    TextView closeButton;
    TextView applyButton;
    /**
     * Crop rectangle from the intent extras x, y, xo and yo, each 0 when absent; captureView cuts
     * this region out of the drawn view, and Bitmap.createBitmap throws if it has zero width or
     * height or reaches past the view's bounds.
     */
    int cropLeft = 0;
    int cropTop = 0;
    int cropWidth = 0;
    int cropHeight = 0;

    LinearLayout mainToolsPanel;
    LinearLayout sliderPanel;
    LinearLayout rotationSliderPanel;
    LinearLayout filterPanel;
    LinearLayout colorPanel;
    LinearLayout opacityPanel;
    LinearLayout resetPanel;
    LinearLayout framePanel;
    LinearLayout cropPanel;
    LinearLayout sizePanel;
    ImageView resetIcon;
    ImageView doneIcon;
    ImageView alignCenterButton;

    View textItemView;
    View textLayout;
    int offsetX;
    int offsetY;
    int lastTextLength;
    int doodlePage;
    double gestureStart;
    double startWidth;
    double startHeight;
    double startTextSize;

    /**
     * Converts density-independent pixels to pixels for the current screen, e.g. 10 dp at density
     * 2.0 gives 20 px and at density 3.0 gives 30 px.
     */
    public static float dpToPx(Context c, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    /**
     * Decodes an image from the app assets. With downsample set, BitmapFactory is asked for
     * inSampleSize 5 so a smaller image is decoded; loadFilters uses that for lookup images, while
     * the overlay tool passes false to keep full size.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName, boolean downsample) {
        AssetManager mngr = context.getAssets();
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (downsample) {
            options.inSampleSize = 5;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the asset stream whether decoding succeeds or throws.
        try (InputStream asset = mngr.open(fileName)) {
            bitmap = BitmapFactory.decodeStream(asset, null, options);
        } catch (final IOException e) {

        }

        Log.d("pesan", "x=" + bitmap.getWidth() + ",y=" + bitmap.getHeight());

        return bitmap;
    }

    /**
     * Creates a file for the camera to write into, inside a hidden ".tempo" folder at the root of
     * external storage. File.createTempFile inserts a generated part between prefix and suffix, so
     * each shot gets its own name, and deleteOnExit marks the file for removal when the VM exits
     * normally.
     */
    private File createTempImageFile(String prefix, String suffix) throws IOException {
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.tempo/");
        if (!tempDir.exists()) {
            // mkdirs result is not checked; if the folder still does not exist, createTempFile
            // throws an IOException, which launchCamera catches.
            tempDir.mkdirs();
        }
        File tempFile = File.createTempFile(prefix, suffix, tempDir);
        tempFile.deleteOnExit();
        return tempFile;
    }

    /**
     * Inflates a sticker image view, scales the bitmap so it fits half the canvas width, centres
     * it on centerAnchor, wraps the selection frame around it and makes it the selected item.
     * layoutInflater must already be set, which onCreate does only near its end.
     */
    void addStickerView(Bitmap bitmap) {
        stickerView = layoutInflater.inflate(R.layout.view_image, canvasFrame, false);
        ImageView imageView = (ImageView) stickerView.findViewById(R.id.imageView);
        // Neither side of the sticker may exceed half of the frame width.
        if (bitmap.getHeight() > 0.5 * canvasFrame.getWidth()) {
            // Height first, keeping the aspect ratio: with a 1000 px wide frame an 800x600 bitmap
            // becomes 666x500 here, since 0.5*1000*800/600 truncates to 666; the width check below
            // then turns it into 500x375.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (0.5 * canvasFrame.getWidth() * bitmap.getWidth() / bitmap.getHeight()), (int) (0.5 * canvasFrame.getWidth()), false);
            // baseBitmap takes the scaled bitmap only when a scaling step runs, so later slider
            // tools work at the sticker's display size.
            baseBitmap = bitmap;
        }

        if (bitmap.getWidth() > 0.5 * canvasFrame.getWidth()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (0.5 * canvasFrame.getWidth()), (int) (0.5 * canvasFrame.getWidth() * bitmap.getHeight() / bitmap.getWidth()), false);
            baseBitmap = bitmap;
        }


        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        // Places the sticker's top left so its centre matches centerAnchor's centre; the halves
        // use integer division, e.g. an anchor at x 0 and 1001 px wide with a 500 px sticker gives
        // 0 + 500 - 250 = 250.
        imageView.setX(centerAnchor.getX() + (centerAnchor.getWidth() / 2) - (bitmap.getWidth() / 2));
        imageView.setY(centerAnchor.getY() + (centerAnchor.getHeight() / 2) - (bitmap.getHeight() / 2));
        canvasFrame.addView(imageView);
        selectionFrame.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = selectionBorder.getLayoutParams();
        // The border is 10 dp larger on every side than the sticker, e.g. a 500x375 sticker at
        // density 2.0 gets a 540x415 border.
        params.width = bitmap.getWidth() + 2 * (int) dpToPx(this, 10);
        params.height = bitmap.getHeight() + 2 * (int) dpToPx(this, 10);

        selectionBorder.setLayoutParams(params);

        // Shifting the frame by the same 10 dp up and left puts the sticker in the middle of its
        // border.
        selectionFrame.setX(centerAnchor.getX() + (centerAnchor.getWidth() / 2) - (bitmap.getWidth() / 2) - dpToPx(this, 10));
        selectionFrame.setY(centerAnchor.getY() + (centerAnchor.getHeight() / 2) - (bitmap.getHeight() / 2) - dpToPx(this, 10));
        // Both views take the anchor's rotation so a new sticker lines up with a rotated canvas.
        selectionFrame.setRotation(centerAnchor.getRotation());
        imageView.setRotation(centerAnchor.getRotation());

        stickerViews.add(imageView);
        // The new sticker is the last in stickerViews, so it becomes the selection and any
        // selected text is deselected.
        selectedStickerIndex = stickerViews.size() - 1;
        selectedTextIndex = -1;
        imageView.setOnTouchListener(new ImageTouchListener(this));
    }

    /**
     * Requests the picked picture from ImageLoader at maxSize by maxSize with centre cropping and
     * hands the result to BitmapPreviewTarget; onActivityResult passes 500.
     */
    private void loadImageFromUri(Uri uri, int maxSize) {

        ImageLoader.with(this)
                .load(uri)
                .asBitmap()
                .override(maxSize, maxSize)
                .centerCrop()
                .into(new BitmapPreviewTarget(this));
    }

    /**
     * Replaces doodleItems with the PNG files of each folder under Doodles whose name contains
     * "imageset" and the prefix, skipping folders containing "Doodles_0."; doodleAdapter is not
     * notified here, so the caller must refresh it.
     */
    private void loadDoodlePack(String prefix) {
        doodleItems.clear();

        long startTime = System.currentTimeMillis();
        // One-element placeholder: if listing throws, its length of 1 fails the length > 1 test
        // below and nothing is added.
        String[] assetList = new String[1];
        try {
            assetList = getAssets().list("Doodles");
        } catch (IOException e) {

        }


        Log.d("pesan", "pangil=" + prefix);
        Log.d("pesan", "time=" + (System.currentTimeMillis() - startTime));
        if (assetList.length > 1) {
            for (int i = 0; i < assetList.length; i++) {
                // All three tests are substring matches, so the prefix may appear anywhere in the
                // folder name.
                if (assetList[i].contains("imageset") && assetList[i].contains(prefix) && !assetList[i].contains("Doodles_0.")) {
                    String[] subList = new String[1];

                    try {
                        subList = getAssets().list("Doodles/" + assetList[i]);
                    } catch (IOException e) {

                    }

                    for (int k = 0; k < subList.length; k++) {
                        if (subList[k].contains(".png")) {
                            String newPath = "file:///android_asset/Doodles/" + assetList[i] + "/" + subList[k];
                            // The name comes from the folder index i, so every doodle in one
                            // folder shares the same name, e.g. all PNGs of folder 3 are named
                            // Pack3.
                            String newName = "Pack" + i;
                            doodleItems.add(new ItemModel(newName, newPath, ""));
                            Log.d("pesan", i + ",name=" + newName);
                        }
                    }
                }
            }
            Log.d("pesan", "Jumlah=" + doodleItems.size() + ",time=" + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Adds up getLeft through each parent until the parent is the root view, giving the left edge
     * in root view coordinates, e.g. a view at left 10 inside a parent at left 30 directly under
     * the root returns 40. getAbsoluteTop does the same with getTop.
     */
    int getAbsoluteLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getAbsoluteLeft((View) myView.getParent());
    }

    int getAbsoluteTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getAbsoluteTop((View) myView.getParent());
    }

    /**
     * Clears the selection as a tap on the empty canvas does: no text or sticker is selected, the
     * frame is parked off the canvas and the photo is baseBitmap again.
     */
    void clearSelection() {
        selectedTextIndex = -1;
        selectedStickerIndex = -1;
        selectionFrame.setX(5000f);
        selectionFrame.setY(5000f);
        // With nothing selected, the slider tools then recolour the photo from croppedBitmap
        // instead of reusing the last sticker's bitmap.
        baseBitmap = croppedBitmap;
    }

    /**
     * The edit boxes open on the canvas: the input of a new text and the box of a text being
     * edited again.
     */
    ArrayList<TextView> openEditBoxes() {
        ArrayList<TextView> boxes = new ArrayList<>();
        // Visibility alone decides: the result may hold either box, both or neither, and an empty
        // list means no box is open.
        if (inputEditFrame.getVisibility() == View.VISIBLE) {
            boxes.add(inputEditText);
        }
        if (textEditPanel.getVisibility() == View.VISIBLE) {
            boxes.add(textEditText);
        }
        return boxes;
    }

    /**
     * The open edit boxes and the selected text, which the colour and font lists change.
     */
    ArrayList<TextView> textsToStyle() {
        ArrayList<TextView> texts = openEditBoxes();
        // When not -1, selectedTextIndex must be a valid position in textViews or get throws.
        if (selectedTextIndex != -1) {
            texts.add(textViews.get(selectedTextIndex));
        }
        return texts;
    }

    /**
     * Posts a FilterApplyRunnable for pos; runOnUiThread runs it at once when already on the UI
     * thread and queues it otherwise. The seek bar passes selectedOverlayIndex as pos.
     */
    final void applyFilterOnUiThread(final int pos) {
        runOnUiThread(new FilterApplyRunnable(this, pos));
    }

    // Moves the text at the given position back into the edit field so it can be edited again.
    final void editTextAt(int pos) {
        // pos -1 means no text is selected, so nothing happens.
        if (!editingText && pos != -1) {
            doodleToolButton.setVisibility(View.INVISIBLE);

            // Focus first and then SHOW_FORCED so the soft keyboard opens for the edit box even
            // without a tap.
            textEditText.requestFocus();
            textEditText.setFocusableInTouchMode(true);
            inputMethodManager.showSoftInput(textEditText, InputMethodManager.SHOW_FORCED);
            textEditPanel.setVisibility(View.VISIBLE);

            editPanel.setVisibility(View.VISIBLE);
            textControlPanel.setVisibility(View.INVISIBLE);
            selectionFrame.setVisibility(View.VISIBLE);

            // Text, gravity, size, colours and typeface are copied so the edit box looks like the
            // text it replaces.
            textEditText.setText(textViews.get(pos).getText());
            textEditText.setGravity(textViews.get(pos).getGravity());

            // Centres the edit panel on the text, e.g. a text at x 100 and 200 px wide with a 300
            // px wide edit box gives 200/2 + 100 - 300/2 = 50.
            textEditPanel.setX(textViews.get(pos).getWidth() / 2 + textViews.get(pos).getX() - textEditText.getWidth() / 2);
            textEditPanel.setY(textViews.get(pos).getHeight() / 2 + textViews.get(pos).getY() - textEditText.getHeight() / 2);
            textEditPanel.setRotation(textViews.get(pos).getRotation());

            // getTextSize returns pixels, so the size is set in COMPLEX_UNIT_PX; the default sp
            // unit would scale it a second time.
            textEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViews.get(pos).getTextSize());
            textEditText.setTextColor(textViews.get(pos).getTextColors());
            textEditText.setTypeface(textViews.get(pos).getTypeface());

            // Here the border takes the text's own size, with no extra 10 dp added on each side.
            ViewGroup.LayoutParams params = selectionBorder.getLayoutParams();
            params.width = textViews.get(pos).getWidth();
            params.height = textViews.get(pos).getHeight();

            selectionBorder.setLayoutParams(params);

            selectionFrame.setX(textViews.get(pos).getX() - dpToPx(this, 10));
            selectionFrame.setY(textViews.get(pos).getY() - dpToPx(this, 10));
            selectionFrame.setRotation(textViews.get(pos).getRotation());

            Log.d("pesan", "isi=" + textViews.get(pos).getText());

            selectedTextIndex = -1;
            // The view leaves the canvas and the list, so from here the text exists only as the
            // content of textEditText, and every later text moves down one position in textViews;
            // keeping selectedTextIndex at -1 stops handlers from indexing a shifted entry.
            canvasFrame.removeView(textViews.get(pos));

            textViews.remove(pos);
            selectedTextIndex = -1;
        }
    }

    // Builds a preview of the original bitmap for every lookup filter in the assets.
    final void loadFilters() {
        // Entry 0 shows the unfiltered original, so the filter from asset position i sits at list
        // position i + 1 and is named "Filter i+1".
        ItemModel noneModel = new ItemModel("Original", "", "");
        noneModel.setBitmap(originalBitmap);
        filterItems.add(noneModel);

        String[] assetList = new String[1];
        try {
            assetList = getAssets().list("Filters");
        } catch (IOException e) {

        }

        // Fewer than two listed files, including a failed listing, add nothing beyond the Original
        // entry.
        if (assetList.length > 1) {
            // One GPUImage and one LookupFilter are reused for every asset; setBitmap swaps in
            // each new lookup image before rendering.
            GPUImage mGPUImage = new GPUImage(this);
            GpuFilter filter = new LookupFilter();
            for (int i = 0; i < assetList.length; i++) {
                Log.d("pesan", "filter =" + assetList[i]);
                String filename = "Filters/" + assetList[i];
                // Lookup images are decoded downsampled since they only feed preview thumbnails.
                Bitmap bitmap = loadAssetBitmap(this, filename, true);
                filter.setBitmap(bitmap);
                mGPUImage.setFilter(filter);
                Bitmap mBitmap = mGPUImage.getBitmapWithFilterApplied(originalBitmap);

                // Second pass: the lookup result is rendered again through a BitmapFilter given a
                // bitmap made from the original, the same two-pass pattern the overlay and
                // adjustment tools use.
                Bitmap originalClone = Bitmap.createBitmap(originalBitmap);
                GpuFilter blendFilter = new BitmapFilter();
                blendFilter.setBitmap(originalClone);
                mGPUImage.setFilter(blendFilter);
                mBitmap = mGPUImage.getBitmapWithFilterApplied(mBitmap);

                ItemModel itemModel = new ItemModel("Filter " + (i + 1), filename, "");

                itemModel.setBitmap(mBitmap);

                filterItems.add(itemModel);
            }
        }
    }

    /**
     * Lists the files in the "font" asset folder as font items: the path is the bare file name and
     * the display name drops ".otf" and turns hyphens into spaces, e.g. "Sample-Font-Bold.otf"
     * becomes "Sample Font Bold"; other extensions such as ".ttf" stay in the name. fontAdapter
     * must exist before this runs, as it is notified at the end.
     */
    private void loadFonts() {
        String[] assetList = new String[1];
        try {
            assetList = getAssets().list("font");
        } catch (IOException e) {

        }
        if (assetList.length > 1) {
            for (int i = 0; i < assetList.length; i++) {
                String newPath = assetList[i];
                String newName = assetList[i].replace(".otf", "").replace("-", " ").replace("-", " ");
                fontItems.add(new ItemModel(newName, newPath, ""));
            }
        }
        fontAdapter.notifyDataSetChanged();
    }

    // Loads the doodles of the first pack ("Doodles_0.").
    final void loadDoodles() {
        // Clears the list first, so a repeated call does not append duplicates.
        doodleItems.clear();

        long startTime = System.currentTimeMillis();
        String[] assetList = new String[1];
        try {
            assetList = getAssets().list("Doodles");
        } catch (IOException e) {

        }


        Log.d("pesan", "time=" + (System.currentTimeMillis() - startTime));
        if (assetList.length > 1) {
            // j counts every PNG added, so names run Pack0, Pack1, ... across the matching folders
            // and each doodle gets its own name, unlike loadDoodlePack.
            int j = 0;

            for (int i = 0; i < assetList.length; i++) {
                // Only folders whose name contains both "imageset" and "Doodles_0." count here;
                // loadDoodlePack takes the others.
                if (assetList[i].contains("imageset") && assetList[i].contains("Doodles_0.")) {
                    String[] subList = new String[1];

                    try {
                        subList = getAssets().list("Doodles/" + assetList[i]);
                    } catch (IOException e) {

                    }

                    for (int k = 0; k < subList.length; k++) {
                        if (subList[k].contains(".png")) {
                            String newPath = "file:///android_asset/Doodles/" + assetList[i] + "/" + subList[k];
                            String newName = "Pack" + j;
                            doodleItems.add(new ItemModel(newName, newPath, ""));
                            j++;
                        }
                    }
                }
            }
            Log.d("pesan", "Jumlah=" + doodleItems.size() + ",time=" + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Fills overlayItems with "No Overlay" at position 0 and then each file in the "flares" assets
     * folder, whatever its extension, named "Leak 1", "Leak 2" and so on in listing order;
     * overlayAdapter must exist before this runs.
     */
    private void loadOverlays() {
        overlayItems.add(new ItemModel("No Overlay", "", ""));

        String[] fileList = new String[1];
        try {
            fileList = getAssets().list("flares");
        } catch (IOException e) {

        }
        if (fileList.length > 1) {
            for (int i = 0; i < fileList.length; i++) {
                String newPath = "file:///android_asset/flares/" + fileList[i];
                String newName = "Leak " + (i + 1);
                overlayItems.add(new ItemModel(newName, newPath, ""));
            }
        }
        overlayAdapter.notifyDataSetChanged();
    }

    private void loadColors() {
        // A new list object replaces the old one, so ColorAdapter must be built after this call to
        // see it; onCreate keeps that order. Each entry's name field holds an ARGB hex colour
        // string and the list order is the order shown.
        colorItems = new ArrayList<>();
        colorItems.add(new ItemModel("#FFFAFAFA", "", ""));
        colorItems.add(new ItemModel("#FFF5F5F5", "", ""));
        colorItems.add(new ItemModel("#FFEEEEEE", "", ""));
        colorItems.add(new ItemModel("#FFE0E0E0", "", ""));
        colorItems.add(new ItemModel("#FFBDBDBD", "", ""));
        colorItems.add(new ItemModel("#FF9E9E9E", "", ""));
        colorItems.add(new ItemModel("#FF757575", "", ""));
        colorItems.add(new ItemModel("#FF616161", "", ""));
        colorItems.add(new ItemModel("#FF424242", "", ""));
        colorItems.add(new ItemModel("#FF212121", "", ""));
        colorItems.add(new ItemModel("#FFFF8A80", "", ""));
        colorItems.add(new ItemModel("#FFFF5252", "", ""));
        colorItems.add(new ItemModel("#FFFF1744", "", ""));
        colorItems.add(new ItemModel("#FFd50000", "", ""));
        colorItems.add(new ItemModel("#FFFF80AB", "", ""));
        colorItems.add(new ItemModel("#FFFF4081", "", ""));
        colorItems.add(new ItemModel("#FFF50057", "", ""));
        colorItems.add(new ItemModel("#FFC51162", "", ""));
        colorItems.add(new ItemModel("#FFEA80FC", "", ""));
        colorItems.add(new ItemModel("#FFE040FB", "", ""));
        colorItems.add(new ItemModel("#FFD500F9", "", ""));
        colorItems.add(new ItemModel("#FFAA00FF", "", ""));
        colorItems.add(new ItemModel("#FFB388FF", "", ""));
        colorItems.add(new ItemModel("#FF7C4DFF", "", ""));
        colorItems.add(new ItemModel("#FF651FFF", "", ""));
        colorItems.add(new ItemModel("#FF6200EA", "", ""));
        colorItems.add(new ItemModel("#FF8C9EFF", "", ""));
        colorItems.add(new ItemModel("#FF536DFE", "", ""));
        colorItems.add(new ItemModel("#FF3D5AFE", "", ""));
        colorItems.add(new ItemModel("#FF304FFE", "", ""));
        colorItems.add(new ItemModel("#FF82B1FF", "", ""));
        colorItems.add(new ItemModel("#FF448AFF", "", ""));
        colorItems.add(new ItemModel("#FF2979FF", "", ""));
        colorItems.add(new ItemModel("#FF2962FF", "", ""));
        colorItems.add(new ItemModel("#FF80D8FF", "", ""));
        colorItems.add(new ItemModel("#FF40C4FF", "", ""));
        colorItems.add(new ItemModel("#FF00B0FF", "", ""));
        colorItems.add(new ItemModel("#FF0091EA", "", ""));
        colorItems.add(new ItemModel("#FF84FFFF", "", ""));
        colorItems.add(new ItemModel("#FF18FFFF", "", ""));
        colorItems.add(new ItemModel("#FF00E5FF", "", ""));
        colorItems.add(new ItemModel("#FF00B8D4", "", ""));
        colorItems.add(new ItemModel("#FFA7FFEB", "", ""));
        colorItems.add(new ItemModel("#FF64FFDA", "", ""));
        colorItems.add(new ItemModel("#FF1DE9B6", "", ""));
        colorItems.add(new ItemModel("#FF00BFA5", "", ""));
        colorItems.add(new ItemModel("#FFB9F6CA", "", ""));
        colorItems.add(new ItemModel("#FF69F0AE", "", ""));
        colorItems.add(new ItemModel("#FF00E676", "", ""));
        colorItems.add(new ItemModel("#FF00C853", "", ""));
        colorItems.add(new ItemModel("#FFCCFF90", "", ""));
        colorItems.add(new ItemModel("#FFB2FF59", "", ""));
        colorItems.add(new ItemModel("#FF76FF03", "", ""));
        colorItems.add(new ItemModel("#FF64DD17", "", ""));
        colorItems.add(new ItemModel("#FFF4FF81", "", ""));
        colorItems.add(new ItemModel("#FFEEFF41", "", ""));
        colorItems.add(new ItemModel("#FFC6FF00", "", ""));
        colorItems.add(new ItemModel("#FFAEEA00", "", ""));
        colorItems.add(new ItemModel("#FFFFFF8D", "", ""));
        colorItems.add(new ItemModel("#FFFFFF00", "", ""));
        colorItems.add(new ItemModel("#FFFFEA00", "", ""));
        colorItems.add(new ItemModel("#FFFFD600", "", ""));
        colorItems.add(new ItemModel("#FFFFE57F", "", ""));
        colorItems.add(new ItemModel("#FFFFD740", "", ""));
        colorItems.add(new ItemModel("#FFFFC400", "", ""));
        colorItems.add(new ItemModel("#FFFFAB00", "", ""));
        colorItems.add(new ItemModel("#FFFFD180", "", ""));
        colorItems.add(new ItemModel("#FFFFAB40", "", ""));
        colorItems.add(new ItemModel("#FFFF9100", "", ""));
        colorItems.add(new ItemModel("#FFFF6D00", "", ""));
        colorItems.add(new ItemModel("#FFFF9E80", "", ""));
        colorItems.add(new ItemModel("#FFFF6E40", "", ""));
        colorItems.add(new ItemModel("#FFFF3D00", "", ""));
        colorItems.add(new ItemModel("#FFDD2C00", "", ""));
    }

    /**
     * Creates a file for the photo, gets a content URI for it and starts the camera with
     * EXTRA_OUTPUT pointing there; the photo arrives in onActivityResult under cameraRequestCode.
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;
        try {
            photoFile = createTempImageFile("picture", ".jpg");
        } catch (Exception e) {
            Log.v("pesan", "Can't create file to take picture!");
            return;
        }

        // The authority is the package name followed by
        // ".com.obrivik.addwatermarkonphotos.provider"; the URI lets the camera app write to a
        // file this app owns.
        cameraUri = FileProviderHelper.getUriForFile(EditActivity.this, EditActivity.this.getApplicationContext().getPackageName() + ".com.obrivik.addwatermarkonphotos.provider", photoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        startActivityForResult(cameraIntent, cameraRequestCode);
    }

    /**
     * Opens a chooser for any app that returns an image with ACTION_GET_CONTENT; the picked URI
     * comes back as data.getData() in onActivityResult.
     */
    private void launchGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
    }

    final void setToolIcons() {
        // Puts back the unselected drawables on every adjustment icon, e.g. before another tool is
        // highlighted.
        brightnessIcon.setImageResource(R.drawable.ic_brightness);
        saturationIcon.setImageResource(R.drawable.ic_saturation);
        contrastIcon.setImageResource(R.drawable.ic_contrast);
        rotationIcon.setImageResource(R.drawable.ic_hue);
        opacityIcon.setImageResource(R.drawable.ic_vignette);
    }

    /**
     * Angle in degrees of the point (x2, y2) seen from (x1, y1), shifted into 0 to 360: from (0,0)
     * to (0,-1) atan2 gives -90, returned as 270.
     */
    public float angleBetween(double x2, double y2, double x1, double y1) {
        float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * Scales src to cover destWidth by destHeight (note the height argument comes first) and
     * centres it, so the overflow on one axis is cut off. E.g. a 400x200 source into 100x100:
     * scale is max(0.25, 0.5) = 0.5, giving 200x100 drawn at left -50, so 50 px on each side fall
     * outside.
     */
    public Bitmap centerCrop(Bitmap src, int destHeight, int destWidth) {
        int xw = src.getWidth();
        int yh = src.getHeight();
        float scale = Math.max((float) destWidth / xw, (float) destHeight / yh);
        float outWidth = scale * xw;
        float outHeight = scale * yh;
        float left = (destWidth - outWidth) / 2;
        float top = (destHeight - outHeight) / 2;
        RectF target = new RectF(left, top, left + outWidth, top + outHeight);

        if (src == null)
            return null;
        Bitmap dest = Bitmap.createBitmap(destWidth, destHeight, src.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(src, null, target, null);
        return dest;
    }

    // Draws the view into a bitmap and cuts out the crop rectangle passed in the intent.
    public Bitmap captureView(View v) {
        // Renders the whole view into an ARGB_8888 bitmap of its current size; calling layout with
        // its own bounds before draw makes the view lay out its children where they already are.
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);

        // E.g. a 1080x1080 view with crop 0, 0, 540, 540 returns its top-left quarter.
        return Bitmap.createBitmap(screenshot, cropLeft, cropTop, cropWidth, cropHeight);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks run in order: code 10001 with RESULT_OK refreshes the lists; a camera result
        // needs RESULT_OK and a non-null cameraUri; a gallery result needs RESULT_OK and a
        // non-null intent. E.g. a cancelled camera shot fails the camera test, then fails the
        // gallery test because its code is 12, and returns without loading.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            refreshAdapters();
        } else if (requestCode != cameraRequestCode || resultCode != RESULT_OK || cameraUri == null) {
            if (requestCode != galleryRequestCode || resultCode != RESULT_OK || data == null) {
                return;
            } else {
                Log.d("pesan", "isi=" + data.getData());
                // Gallery and camera pictures are both requested at most 500 px square, smaller
                // than the screenWidth square used for the source photo.
                loadImageFromUri(data.getData(), 500);
            }
        } else {
            loadImageFromUri(cameraUri, 500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is requested before the layout is set so the first frame already hides the
        // status bar.
        hideSystemUi();
        setContentView(R.layout.act_edit2);

        AdHelper.showBanner(this, (LinearLayout) findViewById(R.id.bannerAdView));

        interstitialAd = AdHelper.loadInterstitial(this);
        // The interstitial is loaded up front so it is ready when ApplyAndShowAdClickListener
        // needs it.
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        prefs = getSharedPreferences("com.obrivik.addwatermarkonphotos", Context.MODE_PRIVATE);
        // Reads a stored counter from private preferences, 0 when none has been saved yet.
        promptCount = prefs.getInt("com.obrivik.addwatermarkonphotos.prompt", 0);

        Log.d("pesan", "sampai");

        // Only a fresh start reads the extras; when the activity is recreated with saved state,
        // finish() is called, but the rest of onCreate still runs because finish does not leave
        // this method.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                sourcePath = null;
            } else {
                sourcePath = extras.getString("STRING_I_NEED");
                cropLeft = extras.getInt("x");
                cropTop = extras.getInt("y");
                cropWidth = extras.getInt("xo");
                cropHeight = extras.getInt("yo");

            }
        } else {
            finish();
        }

        mainImageView = (ImageView) findViewById(R.id.imageView);
        Display display = getWindowManager().getDefaultDisplay();
        // getSize fills the Point with the display width and height in pixels; only the width is
        // kept.
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        cropIcon = (ImageView) findViewById(R.id.iconCrop);
        brightnessIcon = (ImageView) findViewById(R.id.menuBrightnessIcon);
        saturationIcon = (ImageView) findViewById(R.id.menuSaturasiIcon);
        contrastIcon = (ImageView) findViewById(R.id.menuContrasIcon);
        rotationIcon = (ImageView) findViewById(R.id.menuRotationIcon);
        opacityIcon = (ImageView) findViewById(R.id.menuOpacityIcon);

        addPictureButton = (LinearLayout) findViewById(R.id.btnAdd);
        undoButton = (LinearLayout) findViewById(R.id.btnUndo);
        flipButton = (LinearLayout) findViewById(R.id.btnFlip);
        resetButton = (LinearLayout) findViewById(R.id.btnRotate);
        showBitmapButton = (LinearLayout) findViewById(R.id.btnShow);
        doneButton = (LinearLayout) findViewById(R.id.btnDone);
        shadowToolbar = (LinearLayout) findViewById(R.id.shadowToolbar);

        fontToolButton = (LinearLayout) findViewById(R.id.btnTextTool);
        doodleToolbar = (LinearLayout) findViewById(R.id.doodleToolbar);
        rotationToolbar = (LinearLayout) findViewById(R.id.rotationToolbar);
        flipToolbar = (LinearLayout) findViewById(R.id.flipToolbar);
        alignToolbar = (LinearLayout) findViewById(R.id.align_toolbar);
        stickerPanel = (LinearLayout) findViewById(R.id.textStickerPanel);
        centerAnchor = (LinearLayout) findViewById(R.id.centerLayout);
        inputEditText = (EditText) findViewById(R.id.editTextInput);
        textEditPanel = (LinearLayout) findViewById(R.id.textEditPanel);
        inputEditFrame = (LinearLayout) findViewById(R.id.inputEditFrame);
        textEditText = (EditText) findViewById(R.id.textEditText);
        editPanel = (LinearLayout) findViewById(R.id.editEditPanel);
        textControlPanel = (LinearLayout) findViewById(R.id.textControlPanel);
        confirmTextButton = (TextView) findViewById(R.id.confirm_text_button);
        canvasFrame = (CustomFrame) findViewById(R.id.editContainer);
        selectionFrame = (FrameLayout) findViewById(R.id.selection_frame);
        selectionBorder = (LinearLayout) findViewById(R.id.selectionBorder);
        rotateHandle = (ImageView) findViewById(R.id.rotate_handle);
        resizeHandle = (ImageView) findViewById(R.id.resize_handle);
        deleteButton = (ImageView) findViewById(R.id.delete_button);
        addTextButton = (TextView) findViewById(R.id.addTexButton);
        textColorButton = (TextView) findViewById(R.id.colorTextButton);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        textToolPanel = (LinearLayout) findViewById(R.id.btnDoneTextTool);
        textInputPanel = (LinearLayout) findViewById(R.id.btnTextInput);

        bottomToolbar = (LinearLayout) findViewById(R.id.bottomToolbar);
        filterToolButton = (LinearLayout) findViewById(R.id.btnFilter);
        doodleToolButton = (LinearLayout) findViewById(R.id.btnDoodle);
        editTextButton = (LinearLayout) findViewById(R.id.btnEditText);
        zoomInButton = (ImageView) findViewById(R.id.zoom_in_button);
        zoomOutButton = (ImageView) findViewById(R.id.zoom_out_button);
        overlayToolButton = (LinearLayout) findViewById(R.id.btnOverlay);
        boldButton = (ImageView) findViewById(R.id.boldTextButton);
        italicButton = (ImageView) findViewById(R.id.italicTextButton);
        alignLeftButton = (ImageView) findViewById(R.id.alignLeftButton);
        alignRightButton = (ImageView) findViewById(R.id.alignRightButton);

        opacitySeekBar = (SeekBar) findViewById(R.id.opacitySeekbar);
        closeButton = (TextView) findViewById(R.id.closeButton);
        applyButton = (TextView) findViewById(R.id.applyButton);
        canvasImageView = (ImageView) findViewById(R.id.canvasImageView);
        intensitySeekBar = (SeekBar) findViewById(R.id.intensitySeekbar);

        toolIcon = (ImageView) findViewById(R.id.currentToolIcon);

        brightnessButton = (LinearLayout) findViewById(R.id.btnBrightness);
        saturationButton = (LinearLayout) findViewById(R.id.btnSaturation);
        contrastButton = (LinearLayout) findViewById(R.id.btnContrast);
        opacityButton = (LinearLayout) findViewById(R.id.btnOpacity);

        rotationXButton = (LinearLayout) findViewById(R.id.btnRotationX);
        rotationYButton = (LinearLayout) findViewById(R.id.btnRotationY);
        rotationButton = (LinearLayout) findViewById(R.id.btnRotation);
        rotationZButton = (LinearLayout) findViewById(R.id.btnRotationZ);

        mainToolsPanel = (LinearLayout) findViewById(R.id.mainToolsPanel);
        sliderPanel = (LinearLayout) findViewById(R.id.sliderPanel);
        rotationSliderPanel = (LinearLayout) findViewById(R.id.rotationSliderPanel);
        filterPanel = (LinearLayout) findViewById(R.id.filterPanel);
        colorPanel = (LinearLayout) findViewById(R.id.colorPanel);
        opacityPanel = (LinearLayout) findViewById(R.id.opacityPanel);
        resetPanel = (LinearLayout) findViewById(R.id.resetPanel);
        framePanel = (LinearLayout) findViewById(R.id.framePanel);
        cropPanel = (LinearLayout) findViewById(R.id.cropPanel);
        sizePanel = (LinearLayout) findViewById(R.id.sizePanel);
        resetIcon = (ImageView) findViewById(R.id.resetIcon);
        doneIcon = (ImageView) findViewById(R.id.doneIcon);
        alignCenterButton = (ImageView) findViewById(R.id.alignCenterButton);

        // Listeners are attached before any image exists; each handler reads the activity fields
        // when it fires.
        addPictureButton.setOnClickListener(new AddPictureClick());
        intensitySeekBar.setOnSeekBarChangeListener(new ToolSeekBarListener());

        brightnessButton.setOnClickListener(new BrightnessToolClick());
        saturationButton.setOnClickListener(new SaturationToolClick());
        contrastButton.setOnClickListener(new ContrastToolClick());
        rotationButton.setOnClickListener(new RotationToolClick());
        rotationZButton.setOnClickListener(new RotationZToolClickListener(this));
        opacityButton.setOnClickListener(new OpacityToolClickListener(this));
        rotationXButton.setOnClickListener(new RotationXToolClickListener(this));
        rotationYButton.setOnClickListener(new RotationYToolClickListener(this));
        // Without a source path no picture is requested, and the canvas stays empty until the user
        // adds one.
        sourceUri = sourcePath != null ? Uri.parse(sourcePath) : null;

        if (sourcePath != null) {
            // The source is requested as a screenWidth square with centre cropping and delivered
            // to a SquareBitmapTarget.
            ImageLoader.with(this)
                    .load(sourceUri)
                    .asBitmap()
                    .override(screenWidth, screenWidth)
                    .centerCrop()
                    .into(new SquareBitmapTarget(this));
        }

        closeButton.setOnClickListener(new EditCloseClickListener(this));
        applyButton.setOnClickListener(new ApplyAndShowAdClickListener(this));
        // Kept from the input box before any styling so the default typeface can be restored
        // later.
        defaultTypeface = inputEditText.getTypeface();
        backgroundColor = 0xFFF5F5F5;
        textAlpha = 255;
        imageAlpha = 255;

        opacitySeekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
        resetButton.setOnClickListener(new EditResetClickListener(this));
        showBitmapButton.setOnClickListener(new EditShowBitmapClickListener(this));

        doneButton.setOnClickListener(new DoneClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));
        flipButton.setOnClickListener(new FlipClickListener(this));

        alignRightButton.setOnClickListener(new AlignRightClickListener(this));
        alignLeftButton.setOnClickListener(new AlignLeftClickListener(this));
        alignCenterButton.setOnClickListener(new AlignCenterClickListener(this));
        boldButton.setOnClickListener(new BoldClickListener(this));
        italicButton.setOnClickListener(new ItalicClickListener(this));
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

        // These three views get the same listener classes as their counterparts: textInputPanel
        // the filter tool listener, bottomToolbar the show-bitmap listener and filterToolButton
        // the reset listener.
        textInputPanel.setOnClickListener(new FilterToolClickListener(this));
        bottomToolbar.setOnClickListener(new EditShowBitmapClickListener(this));
        filterToolButton.setOnClickListener(new EditResetClickListener(this));


        filterRecycler = (RecyclerView) findViewById(R.id.filterRecyclerView);
        // filterItems is still empty here; loadFilters fills it from originalBitmap.
        filterAdapter = new BitmapAdapter(this, filterItems);
        filterRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setItemAnimator(new DefaultItemAnimator());

        filterRecycler.setAdapter(filterAdapter);
        // RecyclerItemClickListener turns touches on list items into position callbacks for
        // FilterSelectListener; the colour, font, overlay and doodle lists use the same pattern.
        filterRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, filterRecycler, new FilterSelectListener(this)));

        // loadColors must run before ColorAdapter is built because it swaps in a new list object.
        loadColors();

        colorRecycler = (RecyclerView) findViewById(R.id.colorRecyclerView);

        colorAdapter = new ColorAdapter(this, colorItems);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setItemAnimator(new DefaultItemAnimator());
        colorRecycler.setAdapter(colorAdapter);

        colorAdapter.notifyDataSetChanged();

        colorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, colorRecycler, new ColorSelectListener(this)));

        fontRecycler = (RecyclerView) findViewById(R.id.fontRecyclerView);
        fontAdapter = new FontAdapter(this, fontItems);
        fontRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        fontRecycler.setItemAnimator(new DefaultItemAnimator());
        fontRecycler.setAdapter(fontAdapter);

        fontRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, fontRecycler, new FontSelectListener(this)));

        // Runs after fontAdapter is built because loadFonts notifies it.
        loadFonts();

        overlayRecycler = (RecyclerView) findViewById(R.id.overlayRecyclerView);
        overlayAdapter = new ThumbnailAdapter(this, overlayItems);
        overlayRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        overlayRecycler.setItemAnimator(new DefaultItemAnimator());
        overlayRecycler.setAdapter(overlayAdapter);
        Log.d("pesan", "overlay");

        overlayRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, overlayRecycler, new OverlaySelectListener(this)));

        // Runs after overlayAdapter is built for the same reason.
        loadOverlays();

        // Runs before doodleAdapter exists, which is fine because loadDoodles fills the shared
        // list without notifying, and the adapter is notified once it is attached.
        loadDoodles();


        doodleRecycler = (RecyclerView) findViewById(R.id.doodleRecyclerView);
        doodleAdapter = new PaddedThumbnailAdapter(this, doodleItems);
        doodleRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        doodleRecycler.setItemAnimator(new DefaultItemAnimator());
        doodleRecycler.setAdapter(doodleAdapter);
        Log.d("pesan", "overlay");
        // Doodle thumbnails get 100 dp of padding and the first doodle is marked as selected.
        doodleAdapter.setPaddingDp(100);
        doodleAdapter.setSelectedPosition(0);
        doodleAdapter.notifyDataSetChanged();

        doodleRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, doodleRecycler, new DoodleSelectListener(this)));

        addTextButton.setOnClickListener(new EditTextOpenListener(this));

        textColorButton.setOnClickListener(new TextColorClickListener(this));
        confirmButton.setOnClickListener(new ConfirmTextClickListener(this));
        // Touches on the empty canvas go to OverlayTouchListener; stickers get their own
        // ImageTouchListener in addStickerView.
        canvasFrame.setOnTouchListener(new OverlayTouchListener(this));

        rotateHandle.setOnTouchListener(new RotateTouchListener(this));
        deleteButton.setOnClickListener(new DeleteSelectedListener(this));
        resizeHandle.setOnTouchListener(new ResizeTouchListener(this));

        // Set only here, so addStickerView cannot run before onCreate reaches this point.
        layoutInflater = getLayoutInflater();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Watches layout changes of the root view, e.g. when the soft keyboard opens.
        View rootView = findViewById(R.id.coordinatorLayout);
        // KeyboardLayoutListener gets the root view so it can compare its layout each time the
        // tree lays out again.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootView));

        confirmTextButton.setOnClickListener(new ConfirmTextClickListener(this));
        textToolPanel.setOnClickListener(new EditTextOpenListener(this));

        // Runs after all four adapters exist; refreshAdapters would throw on a null adapter.
        refreshAdapters();

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate, so at start the lists are refreshed twice; later it refreshes
        // them on each return to the screen.
        refreshAdapters();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View decorView = getWindow().getDecorView();
        // Reapplied on each start, so coming back to the activity hides the status bar again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // SystemUiVisibilityListener gets the decor view so it can react when the system changes
        // the bars.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, decorView));
    }

    void refreshAdapters() {
        // Needs the filter, font, overlay and doodle adapters to be non-null, which holds only
        // after onCreate has built them.
        filterAdapter.notifyDataSetChanged();
        fontAdapter.notifyDataSetChanged();
        overlayAdapter.notifyDataSetChanged();
        doodleAdapter.notifyDataSetChanged();
    }

    /**
     * Selects tool 6, the hue shift, and moves the shared slider to the stored value:
     * rotationValue 0 gives round((0 + 4) * 100 / 8) = 50. setProgress does not render anything,
     * because tool 6 is applied only when the slider is released.
     */
    class RotationToolClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toolIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_hue_select));
            currentTool = 6;

            intensitySeekBar.setProgress(Math.round(((rotationValue - minAngle) * 100.0f) / (maxAngle - minAngle)));
        }
    }

    class ContrastToolClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toolIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_contrast_select));
            currentTool = 2;
            // Contrast 1.0 shows as progress 50 and 1.5 as 75; the cast to int truncates any
            // fraction.
            float seek = contrastValue * 50.0f;

            Log.d("pesan", "seek=" + seek);

            intensitySeekBar.setProgress((int) seek);
        }
    }

    class SaturationToolClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toolIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_saturation_select));
            currentTool = 1;
            // Saturation 1.0 shows as progress 25 and 2.0 as 50.
            float seek = saturationValue * 25.0f;

            Log.d("pesan", "seek=" + seek);

            intensitySeekBar.setProgress((int) seek);
        }
    }

    class BrightnessToolClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toolIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness_select));
            currentTool = 0;
            // Brightness 0 shows as progress 50 and -0.5 as 25.
            float seek = (brightnessValue + 1.0f) * 50.0f;
            intensitySeekBar.setProgress((int) seek);
        }
    }

    /**
     * Interprets the shared slider according to currentTool. Sticker alpha (-3) and the 3D
     * rotations (3, 4, 5) follow the thumb live in onProgressChanged; overlays (-1, -2) and colour
     * adjustments (0, 1, 2, 6, 7) run only on release, since each release starts a GPUImage
     * render.
     */
    class ToolSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (currentTool == -3 && selectedStickerIndex != -1) {
                // Redraws baseBitmap with alpha progress * 255 / 100 into a new ARGB_8888 bitmap,
                // e.g. progress 50 gives 127 with integer division; the sticker shows the result
                // while baseBitmap stays unchanged.
                Bitmap bitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setAlpha(progress * 255 / 100);

                canvas.drawBitmap(baseBitmap, 0, 0, paint);

                stickerViews.get(selectedStickerIndex).setImageBitmap(bitmap);
                imageAlpha = progress;
            }

            if (currentTool == 3) {
                // Progress maps linearly onto 0 to 360 degrees in integer steps, e.g. 25 gives 90.
                // Tool 3 rotates around the X axis and tool 4 around the Y axis, and neither moves
                // the selection frame.
                int rotation = seekBar.getProgress() * 360 / 100;
                if (selectedStickerIndex != -1) {
                    stickerViews.get(selectedStickerIndex).setRotationX(rotation);
                }

                if (selectedTextIndex != -1) {
                    textViews.get(selectedTextIndex).setRotationX(rotation);
                }
            }

            if (currentTool == 4) {
                int rotation = seekBar.getProgress() * 360 / 100;
                if (selectedStickerIndex != -1) {
                    stickerViews.get(selectedStickerIndex).setRotationY(rotation);
                }

                if (selectedTextIndex != -1) {
                    textViews.get(selectedTextIndex).setRotationY(rotation);
                }
            }

            if (currentTool == 5) {
                // Tool 5 rotates in the screen plane and also turns the selection frame, so its
                // handles stay aligned with the item.
                int rotation = seekBar.getProgress() * 360 / 100;
                if (selectedStickerIndex != -1) {
                    stickerViews.get(selectedStickerIndex).setRotation(rotation);
                    selectionFrame.setRotation(rotation);
                }

                if (selectedTextIndex != -1) {
                    textViews.get(selectedTextIndex).setRotation(rotation);
                    selectionFrame.setRotation(rotation);
                }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // With tool -1 and a real overlay chosen, the work is posted through
            // applyFilterOnUiThread with the overlay position.
            if (currentTool == -1) {
                if (selectedOverlayIndex != 0) {
                    applyFilterOnUiThread(selectedOverlayIndex);
                }
            }

            // Blends the selected overlay over the sticker or the main image.
            if (currentTool == -2) {
                // Position 0 is "No Overlay", so nothing is rendered.
                if (selectedOverlayIndex != 0) {
                    GPUImage mGPUImage = new GPUImage(EditActivity.this);
                    GpuFilter filter = new OverlayFilter();
                    String filename = overlayItems.get(selectedOverlayIndex).getPath();
                    // Strips the URI prefix so the remaining path can be opened through
                    // AssetManager.
                    filename = filename.replace("file:///android_asset/", "");
                    Log.d("pesan", "pos=" + filename);

                    // Paths of ten characters or fewer skip the blend and show baseBitmap
                    // unchanged on the same target.
                    if (filename.length() > 10) {
                        Bitmap bitmap = loadAssetBitmap(EditActivity.this, filename, false);
                        Bitmap drawBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(drawBitmap);
                        Paint paint = new Paint();
                        // The slider becomes the overlay's alpha: progress 50 gives round(127.5) =
                        // 128. Drawing onto a new transparent bitmap bakes that alpha into the
                        // overlay image itself.
                        paint.setAlpha(Math.round(intensitySeekBar.getProgress() * 255.0f / 100.0f));

                        canvas.drawBitmap(bitmap, 0, 0, paint);
                        filter.setBitmap(drawBitmap);
                        mGPUImage.setFilter(filter);
                        Bitmap base = baseBitmap;
                        // OverlayFilter blends the faded overlay onto baseBitmap, and a
                        // BitmapFilter pass given baseBitmap then renders it again.
                        Bitmap mBitmap = mGPUImage.getBitmapWithFilterApplied(base);

                        GpuFilter filterBitmap = new BitmapFilter();
                        filterBitmap.setBitmap(base);
                        mGPUImage.setFilter(filterBitmap);
                        mBitmap = mGPUImage.getBitmapWithFilterApplied(mBitmap);

                        // The result goes to the selected sticker, or to canvasImageView when
                        // nothing is selected; with a text selected it is dropped.
                        if (selectedStickerIndex != -1) {
                            ImageView activeSticker = stickerViews.get(selectedStickerIndex);
                            activeSticker.setImageBitmap(mBitmap);
                        } else {
                            if (selectedStickerIndex == -1 && selectedTextIndex == -1) {
                                canvasImageView.setImageBitmap(mBitmap);
                            }
                        }
                    } else {
                        if (selectedStickerIndex != -1) {
                            ImageView activeSticker = stickerViews.get(selectedStickerIndex);
                            activeSticker.setImageBitmap(baseBitmap);
                        } else {
                            if (selectedStickerIndex == -1 && selectedTextIndex == -1) {
                                canvasImageView.setImageBitmap(baseBitmap);
                            }
                        }
                    }
                }
            }

            if (currentTool == 0) {
                // Inverse of the mapping in BrightnessToolClick: progress 75 gives 0.5.
                brightnessValue = seekBar.getProgress() / 50.0f - 1.0f;
            }
            if (currentTool == 1) {
                // Progress 100 gives 4.0, progress 25 the neutral 1.0.
                saturationValue = seekBar.getProgress() / 25.0f;
            }

            if (currentTool == 2) {
                // Progress 100 gives 2.0, progress 50 the neutral 1.0.
                contrastValue = seekBar.getProgress() / 50.0f;
            }


            if (currentTool == 6) {
                // Progress 75 gives -4 + 75 * 8 / 100 = 2.0.
                rotationValue = minAngle + seekBar.getProgress() * (maxAngle - minAngle) / 100.0f;
            }

            if (currentTool == 7) {
                // Progress 0 gives 0.3, progress 100 gives 0.75.
                vignetteValue = minScale + seekBar.getProgress() * (maxScale - minScale) / 100.0f;
            }

            // Applies all adjustments to the selected sticker, or to the main image when nothing is selected.
            if ((selectedStickerIndex != -1) && ((currentTool == 0) || (currentTool == 1) || (currentTool == 2) || (currentTool == 6) || (currentTool == 7))) {
                // The whole chain is rebuilt from the five stored values on every release, so
                // moving one slider keeps the effect of the others.
                GPUImage mGPUImage = new GPUImage(EditActivity.this);
                GpuFilterGroup filterGroup = new GpuFilterGroup();
                filterGroup.addFilter(new BrightnessFilter(brightnessValue));
                filterGroup.addFilter(new SaturationFilter(saturationValue));
                filterGroup.addFilter(new ContrastFilter(contrastValue));
                // The vignette is added only when its value differs from defaultScale.
                if (vignetteValue != defaultScale) {
                    filterGroup.addFilter(new VignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, vignetteValue, 0.75f));
                }
                // The hue filter is added only when the shift is not 0.
                if (rotationValue != defaultAngle) {
                    filterGroup.addFilter(new HueFilter(rotationValue));
                }
                mGPUImage.setFilter(filterGroup);
                // The group renders from baseBitmap and a BitmapFilter pass given baseBitmap
                // renders it again, the same two passes the overlay tool uses.
                Bitmap mBitmap = mGPUImage.getBitmapWithFilterApplied(baseBitmap);

                GpuFilter filterBitmap = new BitmapFilter();
                filterBitmap.setBitmap(baseBitmap);
                mGPUImage.setFilter(filterBitmap);
                mBitmap = mGPUImage.getBitmapWithFilterApplied(mBitmap);
                ImageView activeSticker = stickerViews.get(selectedStickerIndex);
                activeSticker.setImageBitmap(mBitmap);

            } else if ((selectedStickerIndex == -1) && (selectedTextIndex == -1)) {
                if (currentTool == 0 || currentTool == 1 || currentTool == 2 || currentTool == 6 || currentTool == 7) {
                    GPUImage mGPUImage = new GPUImage(EditActivity.this);
                    GpuFilterGroup filterGroup = new GpuFilterGroup();
                    filterGroup.addFilter(new BrightnessFilter(brightnessValue));
                    filterGroup.addFilter(new SaturationFilter(saturationValue));
                    filterGroup.addFilter(new ContrastFilter(contrastValue));

                    if (vignetteValue != defaultScale) {
                        filterGroup.addFilter(new VignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, vignetteValue, 0.75f));
                    }

                    if (rotationValue != defaultAngle) {
                        filterGroup.addFilter(new HueFilter(rotationValue));
                    }

                    mGPUImage.setFilter(filterGroup);
                    Bitmap mBitmap = mGPUImage.getBitmapWithFilterApplied(baseBitmap);

                    GpuFilter filterBitmap = new BitmapFilter();
                    filterBitmap.setBitmap(baseBitmap);
                    mGPUImage.setFilter(filterBitmap);
                    mBitmap = mGPUImage.getBitmapWithFilterApplied(mBitmap);

                    canvasImageView.setImageBitmap(mBitmap);
                }
            }
        }
    }

    /**
     * Asks where a new picture should come from: the negative button opens the gallery and the
     * positive button the camera.
     */
    class AddPictureClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.d("pesan", "Oke");

            final AlertDialog dialog = new AlertDialog.Builder(EditActivity.this).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setMessage("Select picture from?");

            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Gallery", new GalleryPickListener());
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Camera", new CameraPickListener());

            // The show listener gets the dialog because its buttons exist only once the dialog is
            // shown.
            dialog.setOnShowListener(new DialogButtonColorListener(this, dialog));
            dialog.show();
        }

        class GalleryPickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the picker or camera activity starts.
                dialog.dismiss();
                launchGallery();
            }
        }

        class CameraPickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                launchCamera();
            }
        }
    }
}
