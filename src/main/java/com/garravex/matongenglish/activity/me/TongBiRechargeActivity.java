/*
 * Lists the recharge packages and runs the payment steps. onCreate builds the list, a wait dialog
 * and a PayManager, then requests the packages with the user's access token and hands the reply to
 * RechargeRmbLoadCallback. showPayChoice offers pay types for one package through
 * RechargeGoodsPayListener. submitOrder posts the order, and RechargeOrderCallback receives the
 * reply. queryOrderStatus sends tradeNo, so tradeNo must hold a value before it runs. The fields
 * are package-visible so the separate listener and callback classes can reach them.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.PayManager;

import java.util.ArrayList;
import java.util.List;

import pay.PayReq;

/**
 * 桶币充值: 列出充值套餐, 用支付宝或微信支付后向服务器确认.
 */
public class TongBiRechargeActivity extends BaseActivity {
	/**
	 * Starts empty, so until packages load the list shows only the hint row.
	 */
	List<Goods> goodsList = new ArrayList<Goods>();
	RechargeGoodsAdapter adapter;
	Dialog waitDialog;
	/**
	 * Sent as trade_no by queryOrderStatus.
	 */
	String tradeNo;
	String pendingOrderNo;
	PayManager wxPayManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		setContentView(listView);
		setCenter("桶币充值");
		setLeftBtn("");
		adapter = new RechargeGoodsAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RechargeItemClickListener(this));
		// Built once here and reused by every submitOrder call.
		waitDialog = DialogHelper.createLoadingDialog(activity, "请稍候..");
		// Created before any order exists, so a pay result always has a listener to receive it.
		wxPayManager = new PayManager(activity,
				new RechargePayResultListener(this));
		loading();
		client.request(activity, "http://api.example/v2/mobile/viewStore",
				tokenParams(), new RechargeRmbLoadCallback(this));
	}

	/**
	 * Builds a new params object on each call, so keys that submitOrder adds never leak into other
	 * requests. It needs MTApplication.currentUser to be non-null.
	 */
	private RequestParams tokenParams() {
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		return params;
	}

	/**
	 * A new dialog is built on every call, and it is bound to this goods item.
	 */
	final void showPayChoice(Goods goods) {
		DialogHelper.createPayDialog(activity,
				new RechargeGoodsPayListener(this, goods), 1, 2).show();
	}

	/**
	 * For example, goods_id 12 with payType 2 sends access_token, goods_id=12 and pay_type=2. The
	 * wait dialog is shown before the request goes out.
	 */
	final void submitOrder(Goods goods, int payType) {
		waitDialog.show();
		RequestParams params = tokenParams();
		params.putLong("goods_id", goods.getGoods_id());
		params.putInteger("pay_type", payType);
		client.request(activity, "http://api.example/v2/mobile/createOrder",
				params, new RechargeOrderCallback(this, payType));
	}

	/**
	 * Reads only the prepayid value from the data of the reply.
	 */
	final PayReq parsePayReq(String json) {
		PayReq req = new PayReq();
		req.prepayId = JsonParser.getDataString(json, "prepayid");
		return req;
	}

	final void queryOrderStatus(int type) {
		RequestParams params = tokenParams();
		params.putString("trade_no", tradeNo);
		client.request(activity, "http://api.example/v2/mobile/queryOrder",
				params, new RechargePayResultCallback(this));
	}

	/**
	 * For example, num 100 shows "已到账100桶币".
	 */
	final void showPaySuccess(int num) {
		DialogHelper.createMessageDialog(activity, "充值成功",
				"已到账" + num + "桶币").show();
	}

	final void showPurchaseFailed() {
		DialogHelper.createMessageDialog(activity, "支付失败", "支付没有完成，请重试")
				.show();
	}

	@Override
	public void onClick(View v) {
	}

	/** 套餐之后一行为充值说明, 其 id 为 -1 */
	class RechargeGoodsAdapter extends BaseAdapter {
		/**
		 * Shadows the inherited activity field inside the adapter, so here activity means this
		 * screen.
		 */
		final TongBiRechargeActivity activity = TongBiRechargeActivity.this;

		@Override
		public int getCount() {
			// The extra slot is the hint row. With 3 packages the count is 4.
			return goodsList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The hint row has no item, so it returns null.
			return position < goodsList.size() ? goodsList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < goodsList.size() ? position : -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The hint view is built new on every bind and is never recycled.
			if (position == goodsList.size()) {
				TextView hint = new TextView(activity);
				hint.setPadding(30, 30, 30, 30);
				hint.setText(R.string.buy_tongbi_hint);
				return hint;
			}
			// The hint is a plain TextView, not a ViewGroup, so a recycled hint view is never
			// reused as a package row. A null convertView also fails the instanceof check.
			if (!(convertView instanceof ViewGroup)) {
				convertView = View.inflate(activity,
						R.layout.listitem_doudou_recharge, null);
			}
			Goods goods = goodsList.get(position);
			((TextView) convertView.findViewById(R.id.tv_buy_doudou))
					.setText(goods.getNum() + "桶币");
			// A new listener is attached on every bind, so a recycled row buys the package it now
			// shows.
			convertView.findViewById(R.id.btn_buy_doudou).setOnClickListener(
					new RechargeGoodsClickListener(this, goods));
			return convertView;
		}
	}
}
