/*
 * Parses the end-of-round response into the activity's endData and then calls showFinalResult, so
 * endData is set before that call; ShareDispatcher later reads its share image and link. A failure
 * closes the activity without any message.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class PkEndDataCallback extends LoadCallback {
    final PkActivity activity;

    PkEndDataCallback(PkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        activity.endData = JsonParser.parseDataObject(response.toString(), new EndDataToken(this));
        activity.showFinalResult();
    }

    @Override
    public void onResponse(com.a.a.c.c exception, String error) {
        activity.finish();
    }
}
