/*
 * Store screen for VIP membership. onCreate loads the goods through BuyVipLoadCallback,
 * GoodsAdapter lists them with a click listener per row, and showPaymentChoice offers pay types 1,
 * 2 and 3. submitOrder splits by type: coin purchases (3) only open a confirmation dialog, while
 * the others show the shared loadingDialog and ask the server to create an order for
 * PayResultCallback. queryOrder looks up the order by tradeNo. checkVipStatus asks the server
 * whether membership is active, and autoFinish decides whether the screen closes after success.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.PayManager;
import com.garravex.matongenglish.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pay.PayReq;

/**
 * 购买会员: 列出会员商品, 用支付宝, 微信或桶币支付后向服务器确认会员状态.
 */
public class BuyVipActivity extends BaseActivity {
	/**
	 * Filled by the load callback; the adapter reads it on every call.
	 */
	List<Goods> goodsList = new ArrayList<Goods>();
	GoodsAdapter goodsAdapter;
	/**
	 * Created once in onCreate and reused for every order.
	 */
	Dialog loadingDialog;
	Dialog buyConfirmDialog;
	/**
	 * Trade number sent by queryOrder; it must be set before queryOrder runs.
	 */
	String tradeNo;
	String orderNumber;
	PayManager payHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_vip);
		setCenter("购买会员");
		setLeftBtn("");
		goodsAdapter = new GoodsAdapter();
		((ListView) findViewById(R.id.lv_buy_vip)).setAdapter(goodsAdapter);
		loadingDialog = DialogHelper.createLoadingDialog(activity, "请稍候..");
		payHelper = new PayManager(activity, new BuyVipPayResultListener(this));
		loading();
		client.request(activity, "http://api.example/v2/mobile/viewStore",
				tokenParams(), new BuyVipLoadCallback(this));
	}

	private RequestParams tokenParams() {
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		return params;
	}

	final void showPaymentChoice(Goods goods) {
		DialogHelper.createPayDialog(activity,
				new BuyVipPayListener(this, goods), 1, 2, 3).show();
	}

	/** payType: 1 支付宝, 2 微信, 3 桶币 */
	final void submitOrder(Goods goods, int payType) {
		// Coins need no outside payment, so type 3 only asks for confirmation; for example, goods
		// costing 100 coins for 30 days produce a dialog asking to spend 100 coins on 30 days of
		// membership.
		if (payType == 3) {
			buyConfirmDialog = DialogHelper.createConfirmDialog(activity, "确定用"
					+ goods.getTcoins() + "桶币购买" + goods.getUseperoid()
					+ "天会员吗？",
					"取消", "购买", new PayClickListener(this, goods),
					new DismissClickListener(this));
			buyConfirmDialog.show();
			return;
		}
		loadingDialog.show();
		RequestParams params = tokenParams();
		params.putLong("goods_id", goods.getGoods_id());
		params.putInteger("pay_type", payType);
		client.request(activity, "http://api.example/v2/mobile/createOrder",
				params, new PayResultCallback(this, payType));
	}

	/**
	 * Only prepayId is filled, from the prepayid field of the response data; the request's other
	 * fields keep their defaults.
	 */
	final PayReq buildPayRequest(String json) {
		PayReq req = new PayReq();
		req.prepayId = JsonParser.getDataString(json, "prepayid");
		return req;
	}

	final void queryOrder(int type) {
		RequestParams params = tokenParams();
		params.putString("trade_no", tradeNo);
		client.request(activity, "http://api.example/v2/mobile/queryOrder",
				params, new BuyVipPayResultCallback(this, type));
	}

	final void checkVipStatus(boolean autoFinish) {
		client.request(activity,
				"https://api.app.example/v2/mobile/checkVipStatus",
				tokenParams(), new VipStatusCallback(this, autoFinish));
	}

	final void showPayFailure() {
		DialogHelper.createMessageDialog(activity, "支付失败", "支付没有完成，会员未开通").show();
	}

	final void showPurchaseSuccess(boolean autoFinish) {
		ToastUtils.makeToast(activity, "购买成功，你已成为会员", Toast.LENGTH_SHORT)
				.show();
		// With autoFinish false, the screen stays open after the toast.
		if (autoFinish) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
	}

	/** 每次都读 activity.goodsList, 加载回调会替换这个列表 */
	class GoodsAdapter extends BaseAdapter {
		final BuyVipActivity activity = BuyVipActivity.this;

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.listitem_vip, null);
			}
			Goods goods = goodsList.get(position);
			((TextView) convertView.findViewById(R.id.tv_list_vip))
					.setText(goods.getUseperoid() + "天会员  " + goods.getTcoins() + "桶币");
			// A new listener is set on each bind because a recycled row can show different goods;
			// keeping the old listener would buy the item the row showed before.
			convertView.setOnClickListener(new GoodsClickListener(this, goods));
			return convertView;
		}
	}
}
