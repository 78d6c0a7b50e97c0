/*
 * Handles the server's answer to a recharge order query. When "pay_result" is true, the nested
 * "goods" object is parsed and its num is passed to showPaySuccess. A false result or a request
 * error gives no feedback.
 */
package com.garravex.matongenglish.activity.me;

import com.a.a.c.c;
import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class RechargePayResultCallback extends LoadCallback {
    final TongBiRechargeActivity activity;

    RechargePayResultCallback(TongBiRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(c error, String message) {
    }

    @Override
    public void onSuccess(Object t) {
        boolean success = JsonParser.getDataBoolean(t.toString(), "pay_result");
        if (success) {
            Goods goods = JsonParser.parseNestedObject(t.toString(), "goods", new RechargeGoodsTypeToken(this));
            activity.showPaySuccess(goods.getNum());
        }
    }
}
