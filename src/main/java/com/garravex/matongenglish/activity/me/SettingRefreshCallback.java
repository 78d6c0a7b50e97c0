package com.garravex.matongenglish.activity.me;

import com.a.a.c.c;
import com.garravex.matongenglish.util.LoadCallback;

/**
 * Refreshes settings only on success. Errors are ignored, so the screen keeps its current state.
 */
class SettingRefreshCallback extends LoadCallback {
    final MySettingActivity activity;

    SettingRefreshCallback(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(c error, String message) {
    }

    @Override
    public void onSuccess(Object t) {
        activity.refreshSettings();
    }
}
