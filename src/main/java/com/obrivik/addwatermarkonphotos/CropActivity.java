/*
 * Lets the user pick a crop region on a photo before it is edited. The image named by the intent's
 * URI string is loaded, centered on a square canvas as wide as the screen, and shown. Tapping an
 * entry in the horizontal ratio list draws dark bars over the parts to be cut away and updates the
 * crop fields. Next hands the URI and that region, in square-canvas pixels, to EditActivity. Only
 * the loaded-bitmap callback and the overlay method write the crop fields, so the region covers
 * the whole image until a ratio is chosen.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrivik.addwatermarkonphotos.adapters.ItemLabelAdapter;
import com.obrivik.addwatermarkonphotos.callback.ResultCallback;
import com.obrivik.addwatermarkonphotos.custom.RecyclerItemClickListener;
import com.obrivik.addwatermarkonphotos.imageloader.ImageLoader;
import com.obrivik.addwatermarkonphotos.models.ItemModel;
import com.obrivik.addwatermarkonphotos.target.ResourceTarget;
import com.obrivik.addwatermarkonphotos.utils.AdHelper;

import java.util.ArrayList;

public class CropActivity extends AppCompatActivity {


    private ImageView previewView;
    String imageUri;
    Bitmap croppedBitmap;
    TextView nextButton;
    /**
     * 0 puts the bars above and below the image and 1 puts them left and right; it starts at 1,
     * and only the Rotate entry flips it.
     */
    int orientation = 1;
    /**
     * The last chosen ratio as width over height, kept so that Rotate can redraw the same ratio in
     * the other direction; it is 1:1 until a ratio is tapped.
     */
    int ratioWidth = 1, ratioHeight = 1;
    /**
     * insetX and insetY place the loaded image inside the square; cropX and cropY are the crop's
     * top-left corner and cropOffsetX and cropOffsetY its width and height, all in pixels of the
     * screenWidth-sized square.
     */
    int screenWidth, insetX = 0, cropX = 0, imageWidth = 0, cropOffsetX = 0, insetY = 0, cropY = 0, imageHeight = 0, cropOffsetY = 0;
    private RecyclerView recyclerView;
    private ItemLabelAdapter ratioAdapter;
    /**
     * The entry order is the index that drawCropOverlay switches on: 0 is Rotate and 1 to 7 are
     * the fixed ratios.
     */
    private ArrayList<ItemModel> ratioItems = new ArrayList<>();

    /**
     * Redraws the preview from a fresh copy of the unmasked square bitmap plus two translucent
     * bars, so bars from an earlier choice never pile up. It also sets the crop fields to match.
     * Precondition: croppedBitmap must already be loaded.
     */
    private void drawCropOverlay(int selectedNo) {
        Bitmap result = Bitmap.createBitmap(croppedBitmap.getWidth(), croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(result);
        maskCanvas.drawBitmap(croppedBitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#77000000"));
        if (selectedNo == 0) {
            if (orientation == 0) {
                orientation = 1;
            } else if (orientation == 1) {
                orientation = 0;
            }
            // Rotate reuses the stored ratio. The total bar thickness is the side minus the side
            // times width over height: 1080 with 3 over 4 gives 1080 - 810 = 270. Before any ratio
            // is tapped it is 0.
            int tinggi = (screenWidth) - Math.round((float) screenWidth * ratioWidth / ratioHeight);

            if (orientation == 0) {
                maskCanvas.drawRect(0, 0, screenWidth, tinggi / 2, paint);
                maskCanvas.drawRect(0, (screenWidth) - tinggi / 2, (screenWidth), (screenWidth), paint);
                // If the image already leaves more empty margin than half the bar thickness, the
                // whole image is kept. Otherwise the crop starts at the bar's inner edge and spans
                // the band between the bars.
                if (insetY < tinggi / 2) {
                    cropY = tinggi / 2;
                    cropX = insetX;
                    cropOffsetY = (screenWidth) - tinggi;
                    cropOffsetX = imageWidth;
                } else {
                    cropX = insetX;
                    cropY = insetY;
                    cropOffsetX = imageWidth;
                    cropOffsetY = imageHeight;
                }


            } else {

                maskCanvas.drawRect(0, 0, tinggi / 2, screenWidth, paint);
                maskCanvas.drawRect((screenWidth) - tinggi / 2, 0, (screenWidth), (screenWidth), paint);
                if (insetX < tinggi / 2) {
                    cropX = tinggi / 2;
                    cropY = insetY;
                    cropOffsetX = (screenWidth) - tinggi;
                    cropOffsetY = imageHeight;
                } else {
                    cropX = insetX;
                    cropY = insetY;
                    cropOffsetX = imageWidth;
                    cropOffsetY = imageHeight;
                }


            }



        }

        if (selectedNo >= 1) {
            int tinggi = (screenWidth);
            // Each index sets the bar thickness from its ratio and stores that ratio for a later
            // Rotate. Index 1 gives a thickness of 0, so the bars have no area.
            if (selectedNo == 1) {
                tinggi = (tinggi) - Math.round(tinggi * 1.0F / 1.0F);
                ratioHeight = 1;
                ratioWidth = 1;
            }
            if (selectedNo == 2) {
                // With a 1080 px side, 1080 - round(810) = 270, which is a 135 px bar on each side
                // around an 810 px band.
                tinggi = (tinggi) - Math.round(tinggi * 3.0F / 4.0F);
                ratioHeight = 4;
                ratioWidth = 3;
            }
            if (selectedNo == 3) {
                tinggi = (tinggi) - Math.round(tinggi * 2.0F / 3.0F);
                ratioHeight = 3;
                ratioWidth = 2;
            }
            if (selectedNo == 4) {
                tinggi = (tinggi) - Math.round(tinggi * 9.0F / 16.0F);
                ratioHeight = 16;
                ratioWidth = 9;
            }
            if (selectedNo == 5) {
                tinggi = (tinggi) - Math.round(tinggi * 10.0F / 17.0F);
                ratioHeight = 17;
                ratioWidth = 10;
            }
            if (selectedNo == 6) {
                tinggi = (tinggi) - Math.round(tinggi * 10.0F / 27.0F);
                ratioHeight = 27;
                ratioWidth = 10;
            }
            if (selectedNo == 7) {
                tinggi = (tinggi) - Math.round(tinggi * 10.0F / 19.0F);
                ratioHeight = 19;
                ratioWidth = 10;
            }

            // The same bar and crop placement as in the Rotate branch, using the thickness just
            // computed.
            if (orientation == 0) {
                maskCanvas.drawRect(0, 0, screenWidth, tinggi / 2, paint);
                maskCanvas.drawRect(0, (screenWidth) - tinggi / 2, (screenWidth), (screenWidth), paint);
                if (insetY < tinggi / 2) {
                    cropY = tinggi / 2;
                    cropX = insetX;
                    cropOffsetY = (screenWidth) - tinggi;

                    cropOffsetX = imageWidth;
                } else {
                    cropX = insetX;
                    cropY = insetY;
                    cropOffsetX = imageWidth;
                    cropOffsetY = imageHeight;
                }


            } else {
                maskCanvas.drawRect(0, 0, tinggi / 2, (screenWidth), paint);
                maskCanvas.drawRect((screenWidth - tinggi / 2), 0, (screenWidth), (screenWidth), paint);
                // For example, with a side of 1080, bars of 135 and an image inset of 0, cropX
                // becomes 135 and cropOffsetX becomes 810.
                if (insetX < tinggi / 2) {
                    cropX = tinggi / 2;
                    cropY = insetY;
                    cropOffsetX = (screenWidth) - tinggi;
                    cropOffsetY = imageHeight;
                } else {
                    cropX = insetX;
                    cropY = insetY;
                    cropOffsetX = imageWidth;
                    cropOffsetY = imageHeight;
                }


            }

        }


        // Only the displayed image carries the bars; croppedBitmap stays unmasked for the next
        // call.
        previewView.setImageBitmap(result);
    }

    /**
     * Rebuilds the list from empty so that a repeated call does not duplicate entries, then
     * refreshes the adapter, which was built around this same list object.
     */
    private void loadRatioItems() {
        ratioItems.clear();


        ItemModel item = new ItemModel("Rotate", "", "");
        ratioItems.add(item);
        item = new ItemModel("1:1", "", "");
        ratioItems.add(item);
        item = new ItemModel("4:3", "", "");
        ratioItems.add(item);
        item = new ItemModel("3:2", "", "");
        ratioItems.add(item);
        item = new ItemModel("16:9", "", "");
        ratioItems.add(item);
        item = new ItemModel("17:10", "", "");
        ratioItems.add(item);
        item = new ItemModel("27:10", "", "");
        ratioItems.add(item);
        item = new ItemModel("19:10", "", "");
        ratioItems.add(item);

        ratioAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Extras are read on every start: a recreated screen keeps its intent and loads the image
        // again.
        Bundle extras = getIntent().getExtras();

        // Without extras nothing is loaded, so croppedBitmap stays null and ratio taps are
        // ignored, and Next sends a null URI with a zero-size region.
        if (extras == null) {
            imageUri = null;
        } else {
            imageUri = extras.getString("STRING_I_NEED");
        }

        ImageView backButton = (ImageView) findViewById(R.id.back_crop);
        backButton.setOnClickListener(new CropCloseClickListener(this));
        AdHelper.showBanner(this, (LinearLayout) findViewById(R.id.adViewHome));


        previewView = (ImageView) findViewById(R.id.preview);
        nextButton = (TextView) findViewById(R.id.next_crop);
        nextButton.setOnClickListener(new CropActivity.NextClickListener());


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Only the width is used, because the preview and every crop coordinate live in a square
        // of this side.
        screenWidth = size.x;

        if (imageUri != null) {
            // Asks for a bitmap bounded by the screen-width square. The result arrives in
            // BitmapTarget, which builds the canvas and sets the crop fields.
            ImageLoader.with(this).load(Uri.parse(imageUri)).asBitmap().override(screenWidth, screenWidth).centerCrop().into(new BitmapTarget());
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ratioAdapter = new ItemLabelAdapter(this, ratioItems);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(ratioAdapter);
        Log.d("pesan", "overlay");
        // Taps go to RatioSelectListener, which passes the tapped position straight to
        // drawCropOverlay.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                recyclerView, new RatioSelectListener()));
        // The list is filled last, after the adapter is attached, so the refresh reaches the
        // visible list.
        loadRatioItems();
    }


    class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Sends the URI unchanged plus the crop rectangle as x, y, xo and yo. The receiver
            // gets them in square-canvas pixels, not source-image pixels.
            Intent i = new Intent(CropActivity.this, EditActivity.class);
            i.putExtra("STRING_I_NEED", imageUri);
            i.putExtra("x", cropX);
            i.putExtra("y", cropY);
            i.putExtra("xo", cropOffsetX);
            i.putExtra("yo", cropOffsetY);
            Log.d("pesan", "x=" + cropX + ",y=" + cropY + ",xo=" + cropOffsetX + ",yo=" + cropOffsetY);
            startActivity(i);
        }
    }

    class RatioSelectListener implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Taps that come before the image arrives are dropped, because the overlay draws from
            // croppedBitmap.
            if (croppedBitmap != null) {
                drawCropOverlay(position);
            }

        }

        @Override
        public void onLongItemClick(View view, int position) {

        }
    }

    /**
     * Receives the loaded bitmap, centers it on a screenWidth square along the first side that
     * differs from screenWidth (width is checked before height), and resets the crop to cover the
     * whole image.
     */
    class BitmapTarget extends ResourceTarget<Bitmap> {

        @Override
        public void onResourceReady(Bitmap bt, ResultCallback<? super Bitmap> transition) {
            imageWidth = bt.getWidth();
            imageHeight = bt.getHeight();
            Bitmap newBitmap = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            if (screenWidth != bt.getWidth()) {
                // For a 1080 screen and an 810 by 1080 bitmap, insetX = 135, so the image sits 135
                // px from each side edge.
                insetX = (screenWidth - bt.getWidth()) / 2;

                canvas.drawBitmap(bt, (screenWidth - bt.getWidth()) / 2, 0, null);
            } else if (screenWidth != bt.getHeight()) {

                insetY = (screenWidth - bt.getHeight()) / 2;
                canvas.drawBitmap(bt, 0, (screenWidth - bt.getHeight()) / 2, null);
            } else {
                canvas.drawBitmap(bt, 0, 0, null);
            }
            croppedBitmap = newBitmap;
            previewView.setImageBitmap(croppedBitmap);
            // The crop starts as the image's own rectangle inside the square, so Next works even
            // if no ratio is chosen.
            cropX = insetX;
            cropY = insetY;
            cropOffsetX = imageWidth;
            cropOffsetY = imageHeight;
        }

    }
}
