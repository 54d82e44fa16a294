/*
 * Sends imagePath as a content URI from FileProviderHelper, using the authority in
 * R.string.fileprovider.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.Intent;
import android.view.View;

import com.obrivik.addwatermarkonphotos.provider.FileProviderHelper;

import java.io.File;

/**
 * Opens the system share chooser with the image.
 */
class MoreShareClickListener implements View.OnClickListener {

    final PreviewShareActivity activity;

    MoreShareClickListener(PreviewShareActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getUriForFile(activity,
                activity.getResources().getString(R.string.fileprovider), new File(activity.imagePath)));
        // Lets the receiving app read that URI; without it, the target cannot open the image.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser appears even when a default app for images exists.
        activity.startActivity(Intent.createChooser(share, "Share"));
    }
}
