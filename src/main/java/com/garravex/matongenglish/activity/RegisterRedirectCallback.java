/*
 * Handles the response that leads from the login screen into registration. Success ends loading
 * and re-enables the inputs, then checks the password: a valid one opens RegisterActivity with the
 * typed email and password, otherwise a format toast shows. A failed request only ends loading.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;

import com.garravex.matongenglish.util.DateUtils;
import com.garravex.matongenglish.util.LoadCallback;

class RegisterRedirectCallback extends LoadCallback {
    final LoginOrRegisterActivity loginActivity;

    RegisterRedirectCallback(LoginOrRegisterActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onSuccess(final Object data) {
        loginActivity.setInputsEnabled(true);
        loginActivity.dismissLoading();
        // Inputs are re-enabled before this check, so after the toast the user can fix the
        // password and retry.
        if (DateUtils.isValidPassword(loginActivity.passwordInput.getText().toString())) {
            Intent intent = new Intent(loginActivity.activity,
                    RegisterActivity.class);
            // Type "8" matches login type 8 set in LoginResultCallback.
            intent.putExtra("type", "8");
            // The email fills both username and type_uid, the password goes in as oauth_token, and
            // avatar is left empty.
            intent.putExtra("username", loginActivity.mailInput.getText().toString());
            intent.putExtra("avatar", "");
            intent.putExtra("oauth_token", loginActivity.passwordInput
                    .getText().toString());
            intent.putExtra("type_uid", loginActivity.mailInput.getText()
                    .toString());
            loginActivity.startActivity(intent);
        } else {
            loginActivity.showToast("请输入6-15位字母数字密码");
        }
    }

    @Override
    public void onResponse(com.a.a.c.c error, String msg) {
        loginActivity.setInputsEnabled(true);
        loginActivity.dismissLoading();
    }
}
