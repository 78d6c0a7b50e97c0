/*
 * Handles the JPush tag-and-alias result for the settings screen. Code 0 completes logout: it
 * starts the login screen, logs the application out, then asks appManager to finish every screen
 * except LoginActivity. Any other code calls clearPushAlias again, so the logout steps run only
 * after a call reports 0.
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.activity.LoginActivity;
import com.garravex.matongenglish.util.ToastUtils;

import java.util.Set;

class JPushTagAliasCallback implements TagAliasCallback {
    final MySettingActivity activity;

    JPushTagAliasCallback(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch(code){
        case 0:
            activity.startActivity(new Intent(activity.activity, LoginActivity.class));
            MTApplication.getInstance().logout(null);
            activity.appManager.finishAllExcept(LoginActivity.class);
            break;
        // Code 6002 shows a network-error toast, then falls through to clear the alias again like
        // every other nonzero code.
        case 6002:
            ToastUtils.makeToast(activity.activity, "网络错误,请重试", Toast.LENGTH_LONG).show();
            // falls through to retry
        default:
            activity.clearPushAlias();
            break;
        }
    }
}
