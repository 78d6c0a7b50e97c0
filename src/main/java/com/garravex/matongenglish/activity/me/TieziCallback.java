/*
 * Callback that parses the response data as a list of Tiezi and passes only the first one to the
 * detail screen's showTiezi; an empty or unparsed list and onResponse both leave the screen
 * unchanged.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.domain.Tiezi;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

import java.util.List;

class TieziCallback extends LoadCallback {
    final MyDetailActivity activity;

    TieziCallback(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        List<Tiezi> list = JsonParser.parseDataArray(result.toString(), new TieziListTypeToken(this));
        if (list != null && list.size() > 0) {
            activity.showTiezi(list.get(0));
        }
    }

    @Override
    public void onResponse(com.a.a.c.c response, String msg) {
    }
}
