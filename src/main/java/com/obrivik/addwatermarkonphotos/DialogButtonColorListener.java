/*
 * Colors the negative button of an AlertDialog built for EditActivity.AddPictureClick dark gray
 * once the dialog appears.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

class DialogButtonColorListener implements DialogInterface.OnShowListener {

    final EditActivity.AddPictureClick owner;
    final AlertDialog dialog;

    DialogButtonColorListener(EditActivity.AddPictureClick o, AlertDialog d) {
        owner = o;
        dialog = d;
    }

    @Override
    public void onShow(DialogInterface arg0) {
        // The dialog's buttons exist only once it is shown, which is why the color is set in
        // onShow.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#424242"));
    }
}
