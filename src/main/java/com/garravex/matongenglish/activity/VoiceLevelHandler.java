/*
 * Handler that maps a message's what value to a voice level image. Values outside the range of
 * levelDrawables are ignored, so what 3 shows levelDrawables[3] only when at least four drawables
 * exist.
 */
package com.garravex.matongenglish.activity;

import android.os.Handler;
import android.os.Message;

class VoiceLevelHandler extends Handler {

    final ChatActivity chat;

    VoiceLevelHandler(ChatActivity chat) {
        this.chat = chat;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        if (i >= 0 && i < chat.levelDrawables.length)
            chat.levelImage.setImageDrawable(chat.levelDrawables[i]);
    }
}
