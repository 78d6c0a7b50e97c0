package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

/**
 * Handles the order response for the chosen pay type and passes it to payHelper.
 */
class PayResultCallback extends LoadCallback {
    final BuyVipActivity activity;
    private final int payType;

    PayResultCallback(BuyVipActivity paramBuyVipActivity, int paramInt) {
        this.activity = paramBuyVipActivity;
        this.payType = paramInt;
    }

    @Override
    public void onResponse(com.a.a.c.c error, String paramString) {
        // Closes the loading dialog when a response arrives.
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object paramObject) {
        // trade_no is kept for both pay types, so the result listener can query the order.
        this.activity.tradeNo = JsonParser.getDataString(paramObject.toString(), "trade_no");
        // 1: Alipay, 2: WeChat Pay
        switch (this.payType) {
            case 1: {
                // For pay type 1 the response carries a code string, passed straight to payHelper.
                String str = JsonParser.getDataString(paramObject.toString(), "code");
                System.out.println("支付宝支付");
                this.activity.payHelper.pay(str);
                break;
            }
            case 2:
                System.out.println("微信支付");
                this.activity.payHelper.pay(this.activity.buildPayRequest(paramObject.toString()));
                break;
            default:
                break;
        }
        // Runs for every pay type, including unknown ones that skip the switch.
        this.activity.loadingDialog.dismiss();
    }
}
