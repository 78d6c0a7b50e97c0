package com.garravex.matongenglish.activity;

import android.view.View;

class DismissDialogsClickListener implements View.OnClickListener {
    final DialogHolder dialogHolder;

    DismissDialogsClickListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    public void onClick(View view) {
        dialogHolder.activity.confirmDialog.dismiss();
        dialogHolder.activity.cancelDialog.dismiss();
    }
}
