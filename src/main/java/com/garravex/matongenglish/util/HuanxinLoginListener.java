/*
 * Handles the chat SDK's login result for one call to HuanxinLoginHandler.login. On success it
 * stores the credentials in the application and the current user, loads local groups and
 * conversations, saves the user and moves on to MainActivity. Errors go to LoginErrorRunnable on
 * the activity's UI thread, and progress goes straight to the callback.
 */
package com.garravex.matongenglish.util;

import android.app.Activity;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.activity.MainActivity;

/**
 * The callback may be null; every use of it is guarded.
 */
class HuanxinLoginListener implements EMCallBack {
    private final String username;
    private final String password;
    private final Activity activity;
    private final boolean isRegisterIn;
    private final HuanxinLoginHandler.LoginCallback callback;

    HuanxinLoginListener(String username, String password, Activity activity, boolean isRegisterIn, HuanxinLoginHandler.LoginCallback callback) {
        this.username = username;
        this.password = password;
        this.activity = activity;
        this.isRegisterIn = isRegisterIn;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        MTApplication.getInstance().setHXId(username);
        MTApplication.getInstance().setPassword(password);
        MTApplication.currentUser.setChat_name(username);
        MTApplication.currentUser.setChat_pwd(password);

        EMChatManager.getInstance().updateCurrentUserNick
                (MTApplication.currentUser.getUsername());
        // A failure to load groups or conversations is only printed, so the login still completes.
        try {
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets the nickname a second time, now from the cached id after the earlier update with
        // the account username; a false return is only logged.
        boolean updatenick = EMChatManager.getInstance()
                .updateCurrentUserNick(MTApplication.hxIdCache.trim());
        if (!updatenick) {
            Logger.error("LoginActivity", "update current user nick fail");
        }

        UserStorage.save(MTApplication.currentUser);

        Logger.verbose("LoginHuanxinHandler", "环信初始化完毕进入主界面");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("isRegisterIn", isRegisterIn);

        // The callback runs after MainActivity is started and before this activity finishes.
        activity.startActivity(intent);
        if (callback != null) {
            callback.onSuccess();
        }
        activity.finish();
    }

    @Override
    public void onProgress(int progress, String status) {
        if (callback != null) {
            callback.onProgress(progress, status);
        }
    }

    @Override
    public void onError(final int code, final String message) {
        // Posted to the UI thread because the error handler shows a toast.
        activity.runOnUiThread(new LoginErrorRunnable(this, message, activity, callback, code));
    }
}
