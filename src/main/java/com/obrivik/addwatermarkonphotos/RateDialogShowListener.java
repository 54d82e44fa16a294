/*
 * Registered on the AlertDialog; its buttons exist only once the dialog is shown, which is why the
 * colouring happens in onShow rather than at creation.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

/**
 * Colours the rating dialog's buttons once it is showing.
 */
class RateDialogShowListener implements DialogInterface.OnShowListener {

    final ShareActivity activity;
    final AlertDialog dialog;

    RateDialogShowListener(ShareActivity a, AlertDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onShow(DialogInterface arg0) {
        // Both buttons get the same colour value.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#424242"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#424242"));
    }
}
