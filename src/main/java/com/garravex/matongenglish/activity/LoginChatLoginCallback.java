/*
 * Final stage of email login, called after the chat server login. Success and error both re-enable
 * the inputs and dismiss the loading view; on error the message is shown as a toast first.
 * Progress updates are ignored, and the current user set earlier is never cleared here.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.util.HuanxinLoginHandler;

class LoginChatLoginCallback implements HuanxinLoginHandler.LoginCallback
{
    final LoginResultCallback outerCallback;

    LoginChatLoginCallback(LoginResultCallback callback)
    {
        outerCallback = callback;
    }

    @Override
    public void onSuccess()
    {
        outerCallback.loginActivity.setInputsEnabled(true);
        outerCallback.loginActivity.dismissLoading();
    }

    @Override
    public void onProgress(final int progress, final String status)
    {
    }

    @Override
    public void onError(final int code, final String error)
    {
        outerCallback.loginActivity.showToast(error);
        outerCallback.loginActivity.setInputsEnabled(true);
        outerCallback.loginActivity.dismissLoading();
    }
}
