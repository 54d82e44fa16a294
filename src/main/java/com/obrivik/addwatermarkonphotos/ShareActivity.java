/*
 * Shows the edited image held in LogoApplication and offers four buttons. Each button saves the
 * image as a PNG in a Watermark folder on external storage and then opens a share chooser or a
 * rating dialog. The click shows progressDialog and starts a thread that calls
 * saveWatermarkToGallery. On failure, SaveFailedRunnable closes the dialog and shows a toast;
 * otherwise the thread closes the dialog and goes on.
 */
package com.obrivik.addwatermarkonphotos;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obrivik.addwatermarkonphotos.application.LogoApplication;
import com.obrivik.addwatermarkonphotos.provider.FileProviderHelper;
import com.obrivik.addwatermarkonphotos.utils.AdHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ShareActivity extends AppCompatActivity {
    /**
     * The four action areas of the page; each gets its click listener in onCreate.
     */
    LinearLayout shareLayout = null,
            rateLayout = null,
            copyLayout = null,
            fileLayout = null;

    /**
     * The capture from LogoApplication; while it is null, every save returns null at once.
     */
    Bitmap editedBitmap = null;
    /**
     * Only when shareMode is 1 does a save from the rate area open the rating dialog; 1 is its
     * starting value.
     */
    private int shareMode = 1;

    private ProgressDialog progressDialog;
    /**
     * Set once in onCreate, so every save from this activity instance writes the same file name
     * and replaces the earlier file.
     */
    private double timestamp;
    /**
     * Written by each save thread with the result of saveWatermarkToGallery, which is null after a
     * failed save.
     */
    Uri savedUri;
    /**
     * Static, so other classes can tell whether a ShareActivity is between onStart and onStop.
     */
    static boolean isVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_page_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new ShareCloseClickListener(this));

        LinearLayout ad = findViewById(R.id.layout_ad);
        AdHelper.showBanner(ShareActivity.this, ad);

        timestamp = System.currentTimeMillis();

        rateLayout = (LinearLayout) findViewById(R.id.rate_usll);
        shareLayout = (LinearLayout) findViewById(R.id.sharell);
        copyLayout = (LinearLayout) findViewById(R.id.copyll);
        fileLayout = (LinearLayout) findViewById(R.id.install);

        // Created here but shown only by the click listeners; the save thread or
        // SaveFailedRunnable dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The rate area saves and then asks for a rating; the install, copy and share areas each
        // save and then open a share chooser.
        rateLayout.setOnClickListener(new ShareThenRateClickListener());
        fileLayout.setOnClickListener(new ShareFileClickListener());
        copyLayout.setOnClickListener(new ShareCopyClickListener());
        shareLayout.setOnClickListener(new ShareImageClickListener());

        editedBitmap = ((LogoApplication)getApplication()).getEditedBitmap();
        if (editedBitmap != null) {
            Log.d("pesana", "x="+editedBitmap.getWidth()+",y="+editedBitmap.getHeight());
            ((ImageView) findViewById(R.id.dark_ruler)).setImageBitmap(editedBitmap);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // isVisible follows onStart and onStop rather than onResume and onPause, so it stays true
        // while the page is partly covered.
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Writes editedBitmap as a PNG under a Watermark folder in external storage and registers it
     * with the media store. Returns a FileProvider content URI for that file, or null after
     * telling the user when there is no image or it could not be written.
     */
    private Uri saveWatermarkToGallery() {
        // This runs on a worker thread, so the failure message is posted to the UI thread, and the
        // null return tells the caller to stop.
        if (editedBitmap == null) {
            runOnUiThread(new SaveFailedRunnable());
            return null;
        }

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root+"/Watermark");

        // mkdirs also creates any missing parent folders; if the folder still cannot be made,
        // opening the stream below fails and the save ends there.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }


        Log.d("pesan", "no="+timestamp);

        // timestamp is a double, so its text comes from Double.toString: a value of this size
        // prints in exponent form such as 1.5E12, giving Watermark1.5E12.png.
        File file = new File(myDir, "Watermark" + timestamp + ".png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            runOnUiThread(new SaveFailedRunnable());
            return null;
        }
        // PNG is lossless, so the quality argument of 100 is ignored. compress reports a failed
        // write, such as a full storage, by returning false.
        boolean written = editedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        // The stream is closed even after a failed compress; a close error is only logged, since
        // written decides the outcome.
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!written) {
            runOnUiThread(new SaveFailedRunnable());
            return null;
        }

        // Register the saved file with the media store
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.TITLE, "Watermark");
        image.put(MediaStore.Images.Media.DESCRIPTION, "Watermark");
        image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // The bucket is the folder: its id is the hash of the folder's lowercased path.
        image.put(MediaStore.Images.ImageColumns.BUCKET_ID, myDir.toString().toLowerCase(Locale.US).hashCode());
        image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, myDir.getName().toLowerCase(Locale.US));
        // DATA holds the file's path, so the media store row points at the PNG written above.
        image.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());

        ContentResolver thisCr = getContentResolver();

        // The shares send the FileProvider URI below, not the media store URI this insert returns.
        thisCr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , image);


        return FileProviderHelper.getUriForFile(this,"com.obrivik.addwatermarkonphotos.provider",file);
    }

    /**
     * Closes the progress dialog and tells the user that the image was not saved.
     */
    class SaveFailedRunnable implements Runnable {
        /**
         * Posted through runOnUiThread because dialogs and toasts must be touched from the UI
         * thread.
         */
        @Override
        public void run() {
            progressDialog.dismiss();
            Toast.makeText(ShareActivity.this, "Could not save the image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new rating dialog on each call: No closes it, Yes goes to RateYesClickListener, and
     * RateDialogShowListener runs once it is on screen.
     */
    private void showRatingDialog() {
        AlertDialog rateAlertDialog = new AlertDialog.Builder(this).create();
        rateAlertDialog.setTitle("We are stoked that you loved our app");
        rateAlertDialog.setMessage("Would you mind taking a moment to rate our app?");
        rateAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DismissClickListener());
        rateAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new RateYesClickListener(this));
        rateAlertDialog.setOnShowListener(new RateDialogShowListener(this, rateAlertDialog));
        rateAlertDialog.show();
    }

    class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }


    /**
     * Closes its dialog and opens a fresh rating dialog in its place.
     */
    class RateDialogReopenClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            showRatingDialog();
        }
    }

    /**
     * Closes its dialog and opens an email chooser with a fixed recipient and subject and an empty
     * body.
     */
    class FeedbackEmailClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Watermark Maker Photo Editor Feedback");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            // The catch turns ActivityNotFoundException into a toast instead of a crash.
            try {
                startActivity(Intent.createChooser(emailIntent, "Watermark Maker Photo Editor Feedback"));
            }
            catch (ActivityNotFoundException ex) {
                Toast.makeText(ShareActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves the image without opening a share chooser. With shareMode 1 it then opens the rating
     * dialog on the UI thread.
     */
    class ShareThenRateClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            progressDialog.show();
            Log.d("pesan", "okes");
            // The save runs on its own thread, which keeps file writing off the UI thread.
            new RatePromptThread().start();
        }

        /**
         * Each click starts a new thread, so two quick clicks run two saves that write the same
         * file name.
         */
        class RatePromptThread extends Thread {
            @Override
            public void run() {
                savedUri = saveWatermarkToGallery();
                // SaveFailedRunnable has already been posted on failure, so the thread stops
                // without the rating dialog.
                if (savedUri == null) {
                    return;
                }
                Log.d("pesan", "finish="+savedUri.toString());
                progressDialog.dismiss();

                if(shareMode == 1) {
                    // The rating dialog is built on the UI thread through runOnUiThread.
                    runOnUiThread(new ShowRatingRunnable());
                }
            }

            class ShowRatingRunnable implements Runnable {
                @Override
                public void run() {
                    showRatingDialog();
                }
            }
        }
    }

    /**
     * Bound to the install area; it saves and then offers the image with a promotional text in a
     * share chooser.
     */
    class ShareFileClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            progressDialog.show();
            Log.d("pesan", "okes");
            new ShareFileThread().start();
        }

        class ShareFileThread extends Thread {
            @Override
            public void run() {
                savedUri = saveWatermarkToGallery();
                if (savedUri == null) {
                    return;
                }
                progressDialog.dismiss();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                shareIntent.setType("image/*");
                // The text names the app from the app_name string and points to its store page by
                // package name.
                String s = "Download Best " + getResources().getString(R.string.app_name) + " Now" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, s);
                // Lets the receiving app read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share to"));
            }
        }
    }

    /**
     * Bound to the copy area; its thread builds the same chooser intent as ShareFileThread, so
     * both areas behave alike.
     */
    class ShareCopyClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            progressDialog.show();
            Log.d("pesan", "okes");
            new ShareCopyThread().start();
        }

        class ShareCopyThread extends Thread {
            @Override
            public void run() {
                savedUri = saveWatermarkToGallery();
                if (savedUri == null) {
                    return;
                }
                Log.d("pesan", "finish="+savedUri.toString());
                progressDialog.dismiss();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                String s = "Download Best " + getResources().getString(R.string.app_name) + " Now" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, s);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share to"));
            }
        }
    }

    /**
     * Bound to the share area; its save and chooser steps match ShareCopyThread step for step.
     */
    class ShareImageClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            progressDialog.show();
            Log.d("pesan", "okes");
            new ShareThread().start();
        }

        class ShareThread extends Thread {
            @Override
            public void run() {
                savedUri = saveWatermarkToGallery();
                if (savedUri == null) {
                    return;
                }
                Log.d("pesan", "finish="+savedUri.toString());
                progressDialog.dismiss();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                String s = "Download Best " + getResources().getString(R.string.app_name) + " Now" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, s);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share to"));
            }
        }
    }
}
