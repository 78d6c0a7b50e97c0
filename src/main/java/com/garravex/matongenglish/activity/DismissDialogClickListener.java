/*
 * Click handler that closes the exit dialog of the ChatActivity reached through the holding
 * TranslateExitClickListener's chat field.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final TranslateExitClickListener dialogHolder;

    DismissDialogClickListener(TranslateExitClickListener dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    public void onClick(View view) {
        dialogHolder.chat.exitDialog.dismiss();
    }
}
