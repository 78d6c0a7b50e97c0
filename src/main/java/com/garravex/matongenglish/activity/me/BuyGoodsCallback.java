/*
 * Handles the buy-goods response for a store card. A code of 200 means the purchase went through,
 * and useCard then asks the server to apply that card to the viewed user. Any other code ends in
 * onResponse, as a failed request does, which dismisses the loading dialog and shows the server's
 * message. On the success path the card dialog is passed on to TutorUseCallback.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.widget.Toast;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

/**
 * 卡片购买成功后对该鲜师使用; 服务器拒绝时提示它的消息.
 */
class BuyGoodsCallback extends LoadCallback {
	final CardConfirmListener owner;
	private final Dialog dialog;

	BuyGoodsCallback(CardConfirmListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object result) {
		if (JsonParser.parseCode(result.toString()) == 200) {
			useCard();
		} else {
			// A non-200 code is routed through onResponse with the server's message, so refusals
			// and request failures share one exit.
			onResponse(null, JsonParser.parseMessage(result.toString()));
		}
	}

	@Override
	public void onResponse(com.a.a.c.c response, String msg) {
		MyDetailActivity activity = owner.owner.detailActivity;
		activity.dismissDialog(activity.loadingDialog);
		ToastUtils.makeToast(activity, msg, Toast.LENGTH_SHORT).show();
	}

	final void useCard() {
		MyDetailActivity activity = owner.owner.detailActivity;
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		// pendingId is the goods id picked in the card dialog; CardConfirmListener checks that it
		// is set before this runs.
		params.putLong("goods_id", activity.pendingId);
		params.putLong("touid", activity.user.getUid());
		activity.client.request(activity,
				"http://api.example/v2/mobile/useGoods", params,
				new TutorUseCallback(this, dialog));
	}
}
