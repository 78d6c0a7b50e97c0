package com.garravex.matongenglish.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final DialogHolder dialogHolder;

    DismissDialogClickListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    public void onClick(View view) {
        dialogHolder.activity.cancelDialog.dismiss();
    }
}
