/*
 * Click listener that shows the chat activity's exit-translation confirmation. It creates the
 * dialog on first use, stores it in exitDialog, and reuses it after that.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

import com.garravex.matongenglish.util.DialogHelper;

class TranslateExitClickListener implements View.OnClickListener {
    final ChatActivity chat;

    TranslateExitClickListener(ChatActivity activity) {
        this.chat = activity;
    }

    @Override
    public void onClick(View v) {
        if (chat.exitDialog == null) {
            chat.exitDialog = DialogHelper.createConfirmDialog(chat.activity,
                    "是否退出翻译？", "取消", "确定", new DismissDialogsClickListener(this),
                    new DismissDialogClickListener(this));
        }
        chat.exitDialog.show();
    }
}
