/*
 * Dismisses its given dialog on any click; the confirm dialog's negative button falls back to it.
 */
package com.garravex.matongenglish.util;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;
    DialogDismissListener(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
