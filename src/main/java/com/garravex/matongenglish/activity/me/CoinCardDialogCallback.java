/*
 * Turns the server's card list into a choice dialog on the detail screen. onSuccess reads the
 * coins_card array when currency is 豆豆 and the tcoins_card array otherwise, including when
 * currency is null; showCards then builds the dialog. Inside the dialog, CardPickListener stores
 * the picked goods id in pendingId, CardConfirmListener acts on it, and the cancel button
 * dismisses the dialog. Both listeners reach detailActivity and currency through this object.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.GoodsAdapter;
import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

import java.util.List;

/**
 * 商城中用豆豆或桶币购买的卡片列表; currency 为 null 时列出自己未使用的卡片.
 */
class CoinCardDialogCallback extends LoadCallback {
	final MyDetailActivity detailActivity;
	final String currency;

	CoinCardDialogCallback(MyDetailActivity detailActivity, String currency) {
		this.detailActivity = detailActivity;
		this.currency = currency;
	}

	@Override
	public void onSuccess(Object result) {
		// A null currency, used for the user's own cards, falls to tcoins_card like any currency
		// other than 豆豆.
		List<Goods> list = JsonParser.parseDataArrayByKey(result.toString(),
				"豆豆".equals(currency) ? "coins_card" : "tcoins_card",
				new TypeToken<List<Goods>>() {
				});
		showCards(list);
	}

	@Override
	public void onResponse(com.a.a.c.c response, String msg) {
		ToastUtils.makeToast(detailActivity, msg, Toast.LENGTH_SHORT).show();
	}

	final void showCards(List<Goods> list) {
		// A null or empty list shows a toast and no dialog.
		if (list == null || list.isEmpty()) {
			ToastUtils.makeToast(detailActivity, "暂无可用的卡片..",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A new dialog is built for each response; its title asks the user to choose a card when
		// currency is null and to buy with that currency otherwise.
		Dialog dialog = new Dialog(detailActivity, R.style.Dialog);
		View root = View.inflate(detailActivity, R.layout.dialog_usecash, null);
		((TextView) root.findViewById(R.id.tv_dialog_title))
				.setText(currency == null ? "选择要使用的卡片" : "用" + currency
						+ "购买卡片");
		GridView grid = (GridView) root.findViewById(R.id.gridView_dialog);
		GoodsAdapter adapter = new GoodsAdapter(detailActivity, list, currency);
		grid.setAdapter(adapter);
		// The same list goes to the pick listener, which clears every item's check before setting
		// the new one.
		grid.setOnItemClickListener(new CardPickListener(this, adapter,
				list));
		root.findViewById(R.id.tv_dialog_no).setOnClickListener(
				new DialogDismissListener(detailActivity, dialog));
		root.findViewById(R.id.tv_dialog_yes).setOnClickListener(
				new CardConfirmListener(this, dialog));
		// Width comes from the detail screen's dialogWidth, and the height wraps the content.
		dialog.setContentView(root, new ViewGroup.LayoutParams(
				detailActivity.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		detailActivity.showDialog(dialog);
	}
}
