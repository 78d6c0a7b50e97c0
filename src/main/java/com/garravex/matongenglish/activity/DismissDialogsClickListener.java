/*
 * Click handler that closes both of ChatActivity's dialogs, reaching the activity through
 * TranslateExitClickListener's chat field.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

class DismissDialogsClickListener implements View.OnClickListener {
    final TranslateExitClickListener dialogHolder;

    DismissDialogsClickListener(TranslateExitClickListener dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    public void onClick(View view) {
        // The translate dialog is dismissed before the exit dialog, so both close on a single tap.
        dialogHolder.chat.translateDialog.dismiss();
        dialogHolder.chat.exitDialog.dismiss();
    }
}
