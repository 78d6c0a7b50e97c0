/*
 * Fills the recharge goods list. Success parses the "rmb_tcoins" array into goodsList, refreshes
 * the adapter and shows the content; a failed request shows the network error.
 */
package com.garravex.matongenglish.activity.me;

import com.a.a.c.c;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

import java.util.ArrayList;

class RechargeRmbLoadCallback extends LoadCallback {
    final TongBiRechargeActivity activity;

    RechargeRmbLoadCallback(TongBiRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(c error, String message) {
        activity.netError();
    }

    @Override
    public void onSuccess(Object t) {
        activity.goodsList = JsonParser.parseDataArrayByKey(t.toString(), "rmb_tcoins", new RechargeRmbTypeToken(this));
        // A null parse result becomes an empty list, so the adapter and row clicks see an empty
        // list rather than null.
        if (activity.goodsList == null) {
            activity.goodsList = new ArrayList<>();
        }
        activity.adapter.notifyDataSetChanged();
        activity.showContent();
    }
}
