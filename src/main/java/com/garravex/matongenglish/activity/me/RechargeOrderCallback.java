/*
 * Handles the server's reply to a recharge order. Type 1 sends the "code" string to payWithAlipay,
 * type 2 sends the parsed request to payWithWeChat, and any other type starts no payment. The wait
 * dialog is dismissed on both success and failure.
 */
package com.garravex.matongenglish.activity.me;

import com.a.a.c.c;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class RechargeOrderCallback extends LoadCallback {
    final TongBiRechargeActivity activity;
    private final int type;

    RechargeOrderCallback(TongBiRechargeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(c error, String message) {
        activity.waitDialog.dismiss();
    }

    @Override
    public void onSuccess(Object t) {
        // Stored before payment starts, because RechargePayResultListener compares it with
        // pendingOrderNo to skip repeated reports.
        activity.tradeNo = JsonParser.getDataString(t.toString(), "trade_no");
        switch (type) {
        case 1:
            String codeUrl = JsonParser.getDataString(t.toString(), "code");
            activity.wxPayManager.payWithAlipay(codeUrl);
            break;
        case 2:
            activity.wxPayManager.payWithWeChat(activity.parsePayReq(t.toString()));
            break;
        }
        activity.waitDialog.dismiss();
    }
}
