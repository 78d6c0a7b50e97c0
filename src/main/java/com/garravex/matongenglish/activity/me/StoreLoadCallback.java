/*
 * Loads both store shelves from one response. "coins_card" goes to coinsList and "tcoins_card"
 * goes to tcoinsList, each handed to its own adapter before the content is shown. The item click
 * listeners later index these same lists by position. A failed request shows the network error.
 */
package com.garravex.matongenglish.activity.me;

import com.a.a.c.c;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class StoreLoadCallback extends LoadCallback {
    final StoreActivity activity;

    StoreLoadCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(c error, String message) {
        activity.netError();
    }

    @Override
    public void onSuccess(Object t) {
        activity.coinsList = JsonParser.parseDataArrayByKey(t.toString(), "coins_card", new StoreCoinsTypeToken(this));
        activity.tcoinsList = JsonParser.parseDataArrayByKey(t.toString(), "tcoins_card", new StoreTcoinsTypeToken(this));
        activity.coinsAdapter.setData(activity.coinsList);
        activity.tcoinsAdapter.setData(activity.tcoinsList);
        activity.showContent();
    }
}
