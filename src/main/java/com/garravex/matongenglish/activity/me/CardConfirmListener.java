/*
 * Confirm button of the card dialog. It refuses to continue until a card is picked (pendingId
 * below zero), then shows a new loading dialog on the detail screen. A store card (currency set)
 * is first bought through buyGoods, and BuyGoodsCallback applies it once the purchase succeeds.
 * One of the user's own cards (currency null) is applied at once through the same callback's
 * useCard.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.ToastUtils;

/**
 * 确认所选卡片: 商城卡片先购买再使用, 自己的卡片直接使用.
 */
class CardConfirmListener implements View.OnClickListener {
	final CoinCardDialogCallback owner;
	private final Dialog dialog;

	CardConfirmListener(CoinCardDialogCallback owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		MyDetailActivity activity = owner.detailActivity;
		// A negative pendingId means nothing has been picked yet, so no dialog is shown and no
		// request is sent.
		if (activity.pendingId < 0) {
			ToastUtils.makeToast(activity, "请选择一张卡片..", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		activity.loadingDialog = DialogHelper.createLoadingDialog(activity,
				"请稍候..");
		activity.showDialog(activity.loadingDialog);
		BuyGoodsCallback callback = new BuyGoodsCallback(this, dialog);
		// Owned cards skip the purchase step entirely.
		if (owner.currency == null) {
			callback.useCard();
		} else {
			RequestParams params = RequestParams.create();
			params.putString("access_token",
					MTApplication.currentUser.getAccess_token());
			params.putLong("goods_id", activity.pendingId);
			activity.client.request(activity,
					"http://api.example/v2/mobile/buyGoods", params, callback);
		}
	}
}
