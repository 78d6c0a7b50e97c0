/*
 * Reads count from a successful response, stores it as the unread explorer count and updates the
 * badge, then asks MainHandler for another fetch after 5000 ms. A failed request posts nothing, so
 * no further refresh message comes from this callback.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class UnreadCountCallback extends LoadCallback
{
    final MainActivity activity;

    UnreadCountCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result)
    {
        activity.unreadExplorerCount = JsonParser.getDataInt(result.toString(), "count");
        activity.updateExplorerBadge(activity.unreadExplorerCount);
        activity.handler.sendEmptyMessageDelayed(MainActivity.refreshWhat, 5000L);
    }

    @Override
    public void onResponse(com.a.a.c.c error, String msg)
    {
    }
}
