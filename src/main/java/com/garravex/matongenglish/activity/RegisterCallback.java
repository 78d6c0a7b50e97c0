/*
 * Processes the registration response. On code 200 it builds the User from the userinfo object,
 * adds the access token, login type and OAuth token, makes it the global current user and saves
 * it. It then logs into the chat account from chat_account, and RegisterChatLoginCallback takes
 * over from there. Other codes, a missing userinfo and a failed request each end the loading
 * state, with a toast in the last two cases.
 */
package com.garravex.matongenglish.activity;

import android.widget.Toast;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.domain.ChatAccount;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.util.HuanxinLoginHandler;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;
import com.garravex.matongenglish.util.UserStorage;

class RegisterCallback extends LoadCallback{
        final RegisterActivity activity;
        /**
         * Kept as a string and parsed to an int when the user is built, so it must hold a decimal
         * number or parseInt throws.
         */
        private final String loginType;
        private final String oauthToken;

        RegisterCallback(RegisterActivity activity, String loginType, String oauthToken) {
            this.activity = activity;
            this.loginType = loginType;
            this.oauthToken = oauthToken;
        }

        @Override
        public void onSuccess(Object result) {
            if (JsonParser.parseCode(result.toString()) == 200) {
                String access_token = JsonParser.parseAccessToken(result.toString());
                User user = JsonParser.parseNestedObject(result.toString(), "userinfo", new UserToken(this));
                // A 200 response without userinfo shows the server's own message and ends the
                // loading state through dismissLoading.
                if (user == null) {
                    ToastUtils.makeToast(activity.activity, JsonParser.parseMessage(result.toString()), Toast.LENGTH_SHORT).show();
                    activity.dismissLoading();
                } else {
                    user.setAccess_token(access_token);
                    user.setLogin_type(Integer.parseInt(loginType));
                    user.setOauth_token(oauthToken);
                    // Set before the save and the chat login, so code reached from the chat-login
                    // callback can already read currentUser.
                    MTApplication.currentUser = user;// 将当前用户保存为全局
                    UserStorage.save(user);
                    // The response must include chat_account whenever userinfo is present, because
                    // its name and password are used with no null check.
                    ChatAccount chatAccount = JsonParser.parseNestedObject(result.toString(), "chat_account", new ChatAccountToken(this));
                    // 登录聊天帐号
                    HuanxinLoginHandler.login(activity.activity, chatAccount.getChat_name(), chatAccount.getChat_pwd(), true, new RegisterChatLoginCallback(this));
                }
            } else {
                // Non-200 codes close the dialog without showing any message.
                activity.loadingDialog.dismiss();
            }
        }

        @Override
        public void onResponse(com.a.a.c.c exception, String error) {
            ToastUtils.makeToast(activity.activity, "注册失败，请重试", Toast.LENGTH_SHORT).show();
            activity.loadingDialog.dismiss();
        }
    }
