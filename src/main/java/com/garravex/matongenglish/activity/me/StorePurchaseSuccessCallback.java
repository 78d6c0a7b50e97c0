/*
 * Handles a completed store purchase. Success shows a short toast and dismisses the activity's
 * purchaseDialog; a failed request gives no feedback.
 */
package com.garravex.matongenglish.activity.me;

import android.widget.Toast;

import com.a.a.c.c;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

class StorePurchaseSuccessCallback extends LoadCallback {
    final StoreActivity activity;

    StorePurchaseSuccessCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(c error, String message) {
    }

    @Override
    public void onSuccess(Object t) {
        ToastUtils.makeToast(activity, "购买成功..", Toast.LENGTH_SHORT).show();
        activity.purchaseDialog.dismiss();
    }
}
