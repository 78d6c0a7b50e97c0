/*
 * Reports a failed chat login on the UI thread. It logs the SDK message, sends it to analytics and
 * passes the code and message to the callback when one exists. It then shows a short toast with
 * the localized login-failed text followed by the message.
 */
package com.garravex.matongenglish.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.garravex.matongenglish.R;

class LoginErrorRunnable implements Runnable {
    private final String message;
    private final Activity activity;
    private final HuanxinLoginHandler.LoginCallback callback;
    private final int code;
    final HuanxinLoginListener owner;

    LoginErrorRunnable(HuanxinLoginListener huanxinLoginListener, String message, Activity activity, HuanxinLoginHandler.LoginCallback callback, int code) {
        owner = huanxinLoginListener;
        this.message = message;
        this.activity = activity;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        Logger.verbose("LoginHuanxinHandler", "onError "
                + "   " + message);
        // The raw SDK message is sent as the analytics error text, with no tag prefix.
        MobclickAgent.reportError(activity, message);
        if (callback != null) {
            callback.onError(code, message);
        }
        String toastText = activity
                .getString(R.string.Login_failed)
                + message;

        ToastUtils.makeToast(activity, toastText, Toast.LENGTH_SHORT)
                .show();
    }
}
