/*
 * Store page with two grids of cards, one priced in coins (豆豆) and one in tcoins (桶币), both filled
 * by a single request in onCreate whose result StoreLoadCallback handles. Each grid's click
 * listener is given this activity and reaches buildGoodsDialog, selectedGoodsId and the two dialog
 * fields through package-visible members. A card dialog either sends the user to
 * TongBiRechargeActivity via onClick or asks to confirm a purchase. purchaseGoods then sends the
 * buy request for selectedGoodsId.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.adapter.ObjectListAdapter;
import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.widget.GoodsImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城: 豆豆卡和桶币卡, 余额够时确认购买, 不够时提示充值.
 */
public class StoreActivity extends BaseActivity {
	/**
	 * Holds -1 until a card is chosen; purchaseGoods sends this value as goods_id without checking
	 * it.
	 */
	long selectedGoodsId = -1;
	List<Goods> coinsList;
	List<Goods> tcoinsList;
	StoreAdapter coinsAdapter;
	StoreAdapter tcoinsAdapter;
	Dialog rechargeDialog;
	Dialog purchaseDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		setCenter("商城");
		setLeftBtn("");
		coinsAdapter = new StoreAdapter("豆豆");
		tcoinsAdapter = new StoreAdapter("桶币");
		GridView coinsGrid = (GridView) findViewById(R.id.gridview_store_dou);
		coinsGrid.setAdapter(coinsAdapter);
		coinsGrid.setOnItemClickListener(new StoreCoinsItemClickListener(this));
		GridView tcoinsGrid = (GridView) findViewById(R.id.gridview_store_tong);
		tcoinsGrid.setAdapter(tcoinsAdapter);
		tcoinsGrid.setOnItemClickListener(new StoreTcoinsItemClickListener(this));
		loading();
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		client.request(activity, "http://api.example/v2/mobile/viewStore",
				params, new StoreLoadCallback(this));
	}

	/** currencyType: 1 豆豆, 2 桶币 */
	final Dialog buildGoodsDialog(boolean needRecharge, Goods goods,
			int currencyType) {
		// currencyType 1 picks coins, and any other value, not only 2, picks tcoins. For example,
		// tcoins 30, useperoid 7 and type 2 give a card showing 7天 and 30桶币.
		String currency = currencyType == 1 ? "豆豆" : "桶币";
		int price = currencyType == 1 ? goods.getCoins() : goods.getTcoins();
		Dialog dialog = new Dialog(activity, R.style.Dialog);
		View root = View.inflate(activity, R.layout.dialog_store, null);
		((GoodsImageView) root.findViewById(R.id.img_goods_card)).setContent(
				R.drawable.goods_red, goods.getUseperoid() + "天", price
						+ currency);
		TextView msgText = (TextView) root.findViewById(R.id.tv_dialog_msg);
		TextView yesText = (TextView) root.findViewById(R.id.tv_dialog_yes);
		if (needRecharge) {
			msgText.setText("你的" + currency + "不够了，先去充值吧");
			yesText.setText("去充值");
			// The recharge button goes to this activity's onClick, which dismisses rechargeDialog
			// rather than this local dialog, so this variant must be the one held in
			// rechargeDialog.
			yesText.setOnClickListener(this);
			root.findViewById(R.id.tv_dialog_no).setOnClickListener(
					new StoreCloseClickListener(this, dialog));
		} else {
			msgText.setText("确定用" + price + currency + "购买吗？");
			yesText.setText("购买");
			// The purchase and cancel listeners each receive this dialog instance.
			yesText.setOnClickListener(new StorePurchaseClickListener(this,
					dialog));
			root.findViewById(R.id.tv_dialog_no).setOnClickListener(
					new StoreCancelClickListener(this, dialog));
		}
		dialog.setContentView(root, new LinearLayout.LayoutParams(
				(int) (getResources().getDisplayMetrics().widthPixels * 0.8),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	final void purchaseGoods() {
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		// goods_id comes from selectedGoodsId, so the id must be set before this call.
		params.putLong("goods_id", selectedGoodsId);
		client.request(activity, "http://api.example/v2/mobile/buyGoods",
				params, new StorePurchaseSuccessCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_dialog_yes) {
			rechargeDialog.dismiss();
			startActivity(new Intent(activity, TongBiRechargeActivity.class));
		}
	}

	class StoreAdapter extends ObjectListAdapter<Goods> {
		private final String currency;

		StoreAdapter(String currency) {
			// Both adapters start empty, and setData later swaps in the loaded list.
			super(activity, new ArrayList<Goods>());
			this.currency = currency;
		}

		/** 空列表解析为 null */
		void setData(List<Goods> data) {
			// A null list becomes a new empty list, so items is never left null; a non-null list
			// is used as given.
			items = data == null ? new ArrayList<Goods>() : data;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when the grid passes one and inflates a new row only when it
			// is null.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.listitem_goods,
						null);
			}
			Goods goods = items.get(position);
			// The price follows the currency label given at construction: the 豆豆 adapter shows
			// coins, and the other adapter shows tcoins.
			int price = currency.equals("豆豆") ? goods.getCoins() : goods
					.getTcoins();
			((GoodsImageView) convertView.findViewById(R.id.img_goods_card))
					.setContent(R.drawable.goods_red, goods.getUseperoid() + "天",
							price + currency);
			return convertView;
		}
	}
}
