/*
 * Settings page whose rows open the reminder setup, the share popup, the about page and a logout
 * confirm. Logout takes two clicks through onClick. The exit row builds the confirm dialog with
 * this activity as its listener, and that dialog's yes button comes back as tv_dialog_yes. That
 * case dismisses the dialog and sends the logout request, which LogoutCallback handles.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.ShareHelper;

/**
 * 设置: 每日提醒, 分享, 关于我们, 退出登录.
 */
public class MySettingActivity extends BaseActivity implements
		ShareHelper.ShareCallback {
	private ShareHelper shareHelper;
	private Dialog exitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setCenter("设置");
		setLeftBtn("");
		shareHelper = new ShareHelper(activity);
	}

	/** 清除推送别名, 成功后回到登录页 */
	final void clearPushAlias() {
		// The push library reports the outcome to JPushTagAliasCallback, which is given this
		// activity.
		JPushInterface.setAlias(activity, "", new JPushTagAliasCallback(this));
	}

	@Override
	public void onPlatformSelected(String platformName) {
		shareHelper.share(platformName, "码同英语", "和我一起用码同英语练口语吧", null,
				"http://api.example/");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_setting_alarm:
			startActivity(new Intent(activity, AlarmSettingActivity.class));
			break;
		case R.id.layout_setting_share:
			shareHelper.showSharePopup();
			// Registers this activity, so the chosen platform reaches onPlatformSelected.
			shareHelper.setShareCallback(this);
			break;
		case R.id.layout_setting_about:
			startActivity(new Intent(activity, AboutUsActivity.class));
			break;
		case R.id.layout_setting_exit:
			exitDialog = DialogHelper.createConfirmDialog(activity, "确定退出登录吗？",
					"取消", "退出", this, null);
			exitDialog.show();
			break;
		case R.id.tv_dialog_yes:
			// exitDialog is set only in the exit case, so this case relies on that dialog having
			// been built and shown first.
			exitDialog.dismiss();
			RequestParams params = RequestParams.create();
			params.putString("access_token",
					MTApplication.currentUser.getAccess_token());
			client.request(activity, "http://api.example/v2/mobile/logout",
					params, new LogoutCallback(this));
			break;
		}
	}
}
