/*
 * Dismisses the dialog passed at construction when its view is tapped, with no purchase or other
 * store action.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.view.View;

class StoreCancelClickListener implements View.OnClickListener {
    final StoreActivity activity;
    private final Dialog dialog;

    StoreCancelClickListener(StoreActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
