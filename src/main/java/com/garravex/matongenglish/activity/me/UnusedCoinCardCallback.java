/*
 * Handles the reply for the user's items. On success it parses the array under key "unuse" into
 * Goods and passes it to a new CoinCardDialogCallback to show. On failure it toasts the message.
 */
package com.garravex.matongenglish.activity.me;

import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

import java.util.List;

/**
 * 我的物品中未使用的卡片, 供拜师时选用.
 */
class UnusedCoinCardCallback extends LoadCallback {
	final MyDetailActivity activity;

	UnusedCoinCardCallback(MyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		// result is turned into text with toString, so a null result would throw here.
		List<Goods> list = JsonParser.parseDataArrayByKey(result.toString(),
				"unuse", new TypeToken<List<Goods>>() {
				});
		new CoinCardDialogCallback(activity, null).showCards(list);
	}

	@Override
	public void onResponse(com.a.a.c.c response, String msg) {
		// Shows the message as a short toast and opens no dialog.
		ToastUtils.makeToast(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
