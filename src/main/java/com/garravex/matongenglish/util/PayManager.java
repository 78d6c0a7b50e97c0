/*
 * Starts payments through three channels and reports each result through one PayResultListener
 * with a type code: 1 for the Alipay order string, 2 for the WeChat request, 3 for the coin
 * purchase done by the server. The two third-party calls run on new threads, and post hands their
 * status back on the UI thread. The coin purchase goes through the given BaseClient and reports
 * from its callbacks.
 */
package com.garravex.matongenglish.util;

import android.app.Activity;
import android.widget.Toast;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.http.BaseClient;
import com.garravex.matongenglish.http.BaseClient.RequestParams;

import pay.Billing;
import pay.PayReq;

/**
 * 支付: 1 支付宝, 2 微信支付, 3 桶币. 结果都交给 PayResultListener.
 */
public class PayManager {

	public interface PayResultListener {
		/** resultStatus: "9000"/"0" 成功, "6001"/"-2" 取消, "8000" 处理中, 其他失败 */
		void onPayResult(int type, String resultStatus, String memo);
	}

	private final Activity activity;
	private final PayResultListener listener;

	public PayManager(Activity activity, PayResultListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** 支付宝支付, orderInfo 为服务器签好的订单 */
	public void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Billing.alipay runs off the UI thread; its returned string is the status handed
				// to post.
				post(1, Billing.alipay(orderInfo));
			}
		}).start();
	}

	/** 微信支付 */
	public void pay(final PayReq req) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				post(2, Billing.wechat(req));
			}
		}).start();
	}

	/**
	 * Named alias for the Alipay overload.
	 */
	public void payWithAlipay(String orderInfo) {
		pay(orderInfo);
	}

	/**
	 * Named alias for the WeChat overload.
	 */
	public void payWithWeChat(PayReq req) {
		pay(req);
	}

	/**
	 * 桶币支付, 由服务器扣款; 服务器拒绝时提示它的消息.
	 */
	public boolean pay(Goods goods, BaseClient client) {
		// Needs a logged-in MTApplication.currentUser, whose access token is sent with the goods
		// id.
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		params.putLong("goods_id", goods.getGoods_id());
		client.request(activity, "http://api.example/v2/mobile/buyGoods",
				params, new LoadCallback() {
					@Override
					public void onSuccess(Object object) {
						// Only server code 200 counts as paid and is reported as "0"; any other
						// code shows the server's message in a toast and reports "-1" with that
						// message.
						if (JsonParser.parseCode(object.toString()) == 200) {
							listener.onPayResult(3, "0", "支付成功");
						} else {
							String message = JsonParser.parseMessage(object.toString());
							ToastUtils.makeToast(activity, message, Toast.LENGTH_SHORT).show();
							listener.onPayResult(3, "-1", message);
						}
					}

					@Override
					public void onResponse(com.a.a.c.c object, String responseText) {
						// This callback is reported as failure "-1" with the response text as
						// memo.
						listener.onPayResult(3, "-1", responseText);
					}
				});
		// Returns false at once; the outcome arrives later through the listener.
		return false;
	}

	private void post(final int type, final String status) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The status passes through unchanged; memo is the success text only for "9000" or
				// "0", and the failure text for everything else, including cancel and pending.
				listener.onPayResult(type, status, status.equals("9000")
						|| status.equals("0") ? "支付成功" : "支付失败");
			}
		});
	}
}
