/*
 * Collects an email and a password, checks the password locally, then sends both to the login
 * endpoint or the mail-check endpoint depending on the isLogin extra. While a request runs, a
 * loading dialog is shown and the inputs are disabled. The response callbacks use
 * setInputsEnabled, dismissLoading and showToast to restore the screen and report errors.
 */
package com.garravex.matongenglish.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DateUtils;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.ToastUtils;

/**
 * 邮箱和密码页：登录，或检查邮箱后进入注册
 */
public class LoginOrRegisterActivity extends BaseActivity {
	EditText mailInput;
	EditText passwordInput;
	TextView submitButton;
	private boolean isLogin;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNeedTitle = false;
		setContentView(R.layout.activity_login_or_register);
		// Defaults to login mode when the extra is absent.
		isLogin = getIntent().getBooleanExtra("isLogin", true);
		mailInput = (EditText) findViewById(R.id.edt_lor_mail);
		passwordInput = (EditText) findViewById(R.id.edt_lor_pass);
		submitButton = (TextView) findViewById(R.id.tv_lor_buttom);
		submitButton.setText(isLogin ? "登录" : "注册");
		submitButton.setOnClickListener(this);
		findViewById(R.id.tv_lor_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_lor_close:
			finish();
			break;
		case R.id.tv_lor_buttom:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		// 密码不合规时不发请求
		if (!DateUtils.isValidPassword(passwordInput.getText().toString())) {
			showToast("请输入6-15位字母数字密码");
			return;
		}
		// Kept in a field because the response callbacks dismiss it later through dismissLoading.
		loadingDialog = DialogHelper.createLoadingDialog(activity, isLogin ? "正在登录..." : "请稍候...");
		loadingDialog.show();
		setInputsEnabled(false);
		RequestParams params = RequestParams.create();
		// Login type 8 pairs the email as type_uid with the password as oauth_token;
		// LoginResultCallback sets the same login type on the user.
		params.putString("type", "8");
		params.putString("type_uid", mailInput.getText().toString());
		params.putString("oauth_token", passwordInput.getText().toString());
		if (isLogin) {
			client.request(activity, "https://api.app.example/v2/mobile/login", params,
					new LoginResultCallback(this));
		} else {
			client.request(activity, "https://api.app.example/v2/mobile/checkMail", params,
					new RegisterRedirectCallback(this));
		}
	}

	/**
	 * 请求期间禁用输入框和按钮，结束后恢复
	 */
	void setInputsEnabled(boolean enabled) {
		// Posted to the UI thread so that callbacks running on another thread can call this.
		runOnUiThread(new SetButtonsEnabledTask(this, enabled));
	}

	void dismissLoading() {
		// Only valid after submit() has created the dialog; before that loadingDialog is null.
		loadingDialog.dismiss();
	}

	void showToast(String msg) {
		ToastUtils.makeToast(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
