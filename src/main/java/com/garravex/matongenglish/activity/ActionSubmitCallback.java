/*
 * Handles the server reply to a submitted challenge for ActionActivity: on success it parses the
 * returned Action plus the exps and coins values and opens ActionResultActivity with them for a
 * result; on failure it shows a retry toast.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.widget.Toast;

import com.garravex.matongenglish.domain.Action;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

/**
 * 闯关成绩提交回调，成功后打开成绩单.
 */
class ActionSubmitCallback extends LoadCallback {
	final ActionActivity activity;

	ActionSubmitCallback(ActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		// Both outcomes re-enable goButton, so another submission is possible however the request
		// ends.
		activity.goButton.setClickable(true);
		activity.goButton.setEnabled(true);
		Action action = JsonParser.parseDataObject(result.toString(), new ActionTypeToken(this));
		Intent intent = new Intent(activity, ActionResultActivity.class);
		intent.putExtra("action", action);
		intent.putExtra("exps", JsonParser.getDataInt(result.toString(), "exps"));
		intent.putExtra("coins", JsonParser.getDataInt(result.toString(), "coins"));
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void onResponse(com.a.a.c.c error, String msg) {
		activity.goButton.setClickable(true);
		activity.goButton.setEnabled(true);
		ToastUtils.makeToast(activity, "提交失败，请重试", Toast.LENGTH_SHORT).show();
	}
}
