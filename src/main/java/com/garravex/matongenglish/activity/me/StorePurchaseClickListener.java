/*
 * Confirms a store purchase by dismissing the dialog passed at construction, then calling
 * purchaseGoods on the store activity.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.view.View;

class StorePurchaseClickListener implements View.OnClickListener {
    final StoreActivity activity;
    private final Dialog dialog;

    StorePurchaseClickListener(StoreActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.purchaseGoods();
    }
}
