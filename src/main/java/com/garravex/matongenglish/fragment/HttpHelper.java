/*
 * Serves as the click listener of a fragment's network error bar and as a static shortcut for
 * requests. The settings intent is started through the owning fragment, so it opens from that
 * fragment's activity, while request needs no fragment and builds a new BaseClient for each call.
 */
package com.garravex.matongenglish.fragment;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.garravex.matongenglish.http.BaseClient;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.LoadCallback;

/**
 * 网络错误提示条的点击(打开系统的网络设置),以及Fragment的网络请求
 */
class HttpHelper implements View.OnClickListener {
	final BaseFragment fragment;

	HttpHelper(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	static void request(Context context, String url, RequestParams params, LoadCallback callback) {
		new BaseClient().request(context, url, params, callback);
	}
}
