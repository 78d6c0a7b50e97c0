/*
 * Maps the dialog's choice to the image picker: index 0 captures a new image, index 1 picks an
 * existing one, and any other index does nothing.
 */
package com.garravex.matongenglish.activity;

import android.content.DialogInterface;

class RegisterDialogClickListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterDialogClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.imagePicker.captureImage();
                break;
            case 1:
                activity.imagePicker.pickImage();
                break;
        }
    }
}
