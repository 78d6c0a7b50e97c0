/*
 * Handler that sets micImage to the recordFrames entry chosen by the message's what value.
 */
package com.garravex.matongenglish.activity.me;

import android.os.Handler;
import android.os.Message;

/**
 * 按消息值切换显示的图片帧(限制在0~13)
 */
class MicFrameHandler extends Handler {
    final MyDetailEditActivity activity;

    MicFrameHandler(MyDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int frameIndex = msg.what < 0 ? 0 : msg.what;
        // For example what 20 gives frame 13 and -3 gives 0; recordFrames needs at least 14
        // entries.
        frameIndex = frameIndex > 13 ? 13 : frameIndex;
        activity.micImage.setImageDrawable(activity.recordFrames[frameIndex]);
    }
}
