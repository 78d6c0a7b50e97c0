/*
 * Loads the user's goods. The "unuse" and "use" arrays are parsed into separate lists and added to
 * the adapter in that order. If the adapter then holds no items, the no-data state is shown;
 * otherwise the content appears. A failed request shows the network error.
 */
package com.garravex.matongenglish.activity.me;

import com.a.a.c.c;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class GoodsLoadCallback extends LoadCallback {
    final MyGoodsActivity activity;

    GoodsLoadCallback(MyGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(c error, String message) {
        activity.netError();
    }

    @Override
    public void onSuccess(Object t) {
        activity.unuseList = JsonParser.parseDataArrayByKey(t.toString(), "unuse", new GoodsUnuseTypeToken(this));
        activity.useList = JsonParser.parseDataArrayByKey(t.toString(), "use", new GoodsUseTypeToken(this));
        activity.adapter.addData(activity.unuseList);
        activity.adapter.addData(activity.useList);
        // The count is checked only after both adds.
        if (activity.adapter.getCount() == 0) {
            activity.nodata();
        } else {
            activity.showContent();
        }
    }
}
