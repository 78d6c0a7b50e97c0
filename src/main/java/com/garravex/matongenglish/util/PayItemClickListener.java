/*
 * Closes the pay dialog, then reports the stored value, which the pay dialog sets to the row's
 * payment type code rather than its position.
 */
package com.garravex.matongenglish.util;

import android.app.Dialog;
import android.view.View;

class PayItemClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final DialogHelper.IndexSelectionCallback callback;
    private final int index;

    PayItemClickListener(Dialog dialog, DialogHelper.IndexSelectionCallback callback, int i) {
        this.dialog = dialog;
        this.callback = callback;
        this.index = i;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With a null callback the click only closes the dialog.
        if (callback != null)
            callback.onSelect(index);
    }
}
