/*
 * Reports share results back to the web page through the bridge and shows a short toast for cancel
 * and error.
 */
package com.garravex.matongenglish.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler {

	final WebShareBridge bridge;
	/**
	 * The bridge passes the activity's main looper, so handleMessage, and with it the toasts, runs
	 * on the UI thread.
	 */
	ShareResultHandler(WebShareBridge bridge,Looper local) {
		super(local);
		this.bridge = bridge;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Failures while calling into the page are caught so that the log and toast below still
		// run.
		try {
			bridge.notifyShareResult(msg.what);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		switch (msg.what) {
		case ShareHelper.SHARE_SUCCESS:
			// 完成分享
			Logger.info("","arg1 = 分享成功");
			break;
		case ShareHelper.SHARE_CANCEL:
			// 取消分享
			Logger.info("","arg1 = 取消分享");
			ToastUtils.makeToast(bridge.activity, "取消分享", Toast.LENGTH_SHORT)
					.show();
			break;
		case ShareHelper.SHARE_ERROR:
			// 错误的分享
			Logger.info("","arg1 = 分享错误");
			ToastUtils.makeToast(bridge.activity, "分享失败", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}

	}
}
