package com.garravex.matongenglish.activity.me;

import com.a.a.c.c;
import com.garravex.matongenglish.util.LoadCallback;

/**
 * Clears the push alias only on success. Errors are ignored, so the screen keeps its current state.
 */
class LogoutCallback extends LoadCallback {
    final MySettingActivity activity;

    LogoutCallback(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(c error, String message) {
    }

    @Override
    public void onSuccess(Object t) {
        activity.clearPushAlias();
    }
}
