/*
 * Handles the server's answer to a VIP order query. A true "pay_result" leads to checkVipStatus,
 * anything else shows the payment-failure message, and request errors are ignored.
 */
package com.garravex.matongenglish.activity.me;

import com.a.a.c.c;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class BuyVipPayResultCallback extends LoadCallback {
    final BuyVipActivity activity;
    private final int payType;

    BuyVipPayResultCallback(BuyVipActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onResponse(c error, String message) {
    }

    @Override
    public void onSuccess(Object t) {
        boolean success = JsonParser.getDataBoolean(t.toString(), "pay_result");
        if (success) {
            // The flag is true only when the payment type given at construction is 3; for example,
            // type 1 passes false.
            activity.checkVipStatus(payType == 3);
        } else {
            activity.showPayFailure();
        }
    }
}
