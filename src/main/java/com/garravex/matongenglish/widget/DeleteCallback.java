/*
 * Reports the outcome of a delete request for the card's post. Success shows a toast and passes
 * the post to the card's listener, if one is set. onResponse shows a failure toast and leaves the
 * card as it is.
 */
package com.garravex.matongenglish.widget;

import android.widget.Toast;

import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

class DeleteCallback extends LoadCallback {
    final CommunityCardView card;

    DeleteCallback(CommunityCardView card) {
        this.card = card;
    }

    @Override
    public void onSuccess(Object obj) {
        ToastUtils.makeToast(card.activity, "删除帖子成功", Toast.LENGTH_SHORT)
                .show();
        // The listener is read when the response arrives, so one set after the request was sent
        // still gets the call.
        if (card.listener != null) {
            card.listener.onPostDeleted(card.post);
        }
    }

    @Override
    public void onResponse(com.a.a.c.c data, String errorMsg) {
        ToastUtils.makeToast(card.activity, "删除帖子失败，请稍后重试", Toast.LENGTH_SHORT)
                .show();
    }
}
