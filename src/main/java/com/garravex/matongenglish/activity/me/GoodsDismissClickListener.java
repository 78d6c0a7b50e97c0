/*
 * Dismisses the dialog passed at construction when its view is tapped, leaving the goods screen
 * itself open.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.view.View;

class GoodsDismissClickListener implements View.OnClickListener {
    final MyGoodsActivity activity;
    private final Dialog dialog;

    GoodsDismissClickListener(MyGoodsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
