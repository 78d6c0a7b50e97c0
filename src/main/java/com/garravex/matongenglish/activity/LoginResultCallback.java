/*
 * Handles the login response. On success it reads the access token and the userinfo object.
 * Without a user it shows the server message and ends loading; otherwise it fills in the user,
 * makes it the global current user and starts the chat login with the chat_account credentials. A
 * failed request only ends loading.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.domain.ChatAccount;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.util.HuanxinLoginHandler;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class LoginResultCallback extends LoadCallback {
    final LoginOrRegisterActivity loginActivity;

    LoginResultCallback(LoginOrRegisterActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onSuccess(final Object data) {
        String token = JsonParser.parseAccessToken(data.toString());
        User user = JsonParser.parseNestedObject(data.toString(), "userinfo", new UserTypeToken(this));
        if (user == null) {
            loginActivity.showToast(JsonParser.parseMessage(data.toString()));
            loginActivity.setInputsEnabled(true);
            loginActivity.dismissLoading();
        } else {
            // The typed password becomes the oauth token, and the login type is fixed at 8.
            user.setOauth_token(loginActivity.passwordInput.getText().toString());
            user.setAccess_token(token);
            user.setLogin_type(8);
            // currentUser is set before the chat login, so it stays set even when that login
            // fails.
            MTApplication.currentUser = user;
            // chat_account comes from the same response. On this branch loading ends only in
            // LoginChatLoginCallback.
            ChatAccount chatAccount = JsonParser.parseNestedObject(data.toString(), "chat_account", new ChatAccountTypeToken(this));
            HuanxinLoginHandler.login(loginActivity.activity, chatAccount.getChat_name(),
                    chatAccount.getChat_pwd(), false, new LoginChatLoginCallback(this));
        }
    }

    @Override
    public void onResponse(com.a.a.c.c error, String msg) {
        loginActivity.setInputsEnabled(true);
        loginActivity.dismissLoading();
    }
}
