/*
 * Dismisses its given dialog on any click; the message dialog attaches it to its only button.
 */
package com.garravex.matongenglish.util;

import android.app.Dialog;
import android.view.View;

class MessageDialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;
    MessageDialogDismissListener(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
