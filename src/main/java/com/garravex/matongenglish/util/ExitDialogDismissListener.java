/*
 * Dismisses its given dialog on any click; the exit dialog wires it to its negative button.
 */
package com.garravex.matongenglish.util;

import android.app.Dialog;
import android.view.View;

class ExitDialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    ExitDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
