/*
 * Callback for using a tutor card from the detail screen: a 200 code switches the bottom-left
 * button to chat, clears bottomMode, marks the user as tutor, closes both dialogs and sends the
 * bought-card message; any other code goes to onResponse with the parsed message.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.widget.Toast;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

class TutorUseCallback extends LoadCallback {
    final BuyGoodsCallback parent;
    private final Dialog dialog;

    TutorUseCallback(BuyGoodsCallback parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        // onSuccess can receive a body with a non-200 code, which is routed to the failure path
        // before any state changes.
        if (JsonParser.parseCode(result.toString()) != 200) {
            onResponse(null, JsonParser.parseMessage(result.toString()));
            return;
        }
        ToastUtils.makeToast(parent.owner.owner.detailActivity.activity, "使用成功..", Toast.LENGTH_SHORT).show();
        parent.owner.owner.detailActivity.bottomLeftText.setText("聊天");
        parent.owner.owner.detailActivity.bottomLeftText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat, 0, 0, 0);
        // bottomMode 0 goes with the chat label and icon set just above.
        parent.owner.owner.detailActivity.bottomMode = 0;
        parent.owner.owner.detailActivity.user.setMyTutor(true);
        parent.owner.owner.detailActivity.dismissDialog(parent.owner.owner.detailActivity.loadingDialog);
        parent.owner.owner.detailActivity.dismissDialog(dialog);
        parent.owner.owner.detailActivity.sendBoughtCardMessage();
    }

    /**
     * On failure the loading and card dialogs close; the bottom bar stays as it was.
     */
    @Override
    public void onResponse(com.a.a.c.c response, String msg) {
        parent.owner.owner.detailActivity.dismissDialog(parent.owner.owner.detailActivity.loadingDialog);
        parent.owner.owner.detailActivity.dismissDialog(dialog);
    }
}
