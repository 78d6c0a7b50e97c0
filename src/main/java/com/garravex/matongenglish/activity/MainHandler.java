/*
 * Main-thread handler of the main activity: refreshWhat triggers fetchNewMessages, and every other
 * what value is dropped. UnreadCountCallback posts refreshWhat here 5 s after each successful
 * count.
 */
package com.garravex.matongenglish.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler
{
    final MainActivity activity;

    MainHandler(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case MainActivity.refreshWhat:
            activity.fetchNewMessages();
            break;
        }
    }
}
