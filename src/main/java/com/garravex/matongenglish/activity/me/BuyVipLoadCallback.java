/*
 * Fills the VIP goods list from a load response. A failed request shows the network-error state;
 * success parses the "rmb_vip" array into goodsList, refreshes the adapter and shows the content.
 */
package com.garravex.matongenglish.activity.me;

import com.a.a.c.c;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

import java.util.ArrayList;

class BuyVipLoadCallback extends LoadCallback {
    final BuyVipActivity activity;

    BuyVipLoadCallback(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(c error, String message) {
        activity.netError();
    }

    @Override
    public void onSuccess(Object t) {
        activity.goodsList = JsonParser.parseDataArrayByKey(t.toString(), "rmb_vip",
                new BuyVipTypeToken(this));
        // A null parse result is replaced by an empty list, so goodsList is not null when the
        // adapter refreshes.
        if (activity.goodsList == null) {
            activity.goodsList = new ArrayList<>();
        }
        activity.goodsAdapter.notifyDataSetChanged();
        activity.showContent();
    }
}
