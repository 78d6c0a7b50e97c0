package com.garravex.matongenglish.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ExitClickListener2 dialogHolder;

    DismissDialogClickListener(ExitClickListener2 dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    public void onClick(View view) {
        dialogHolder.chat.exitDialog.dismiss();
    }
}
