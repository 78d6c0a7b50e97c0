/*
 * Runs on the looper it is given, which ShareHelper sets to the main looper, so share results
 * posted from any thread become toasts on the UI thread. It maps the three SHARE_ codes to
 * success, cancel and failure toasts shown with ShareHelper's context, and ignores any other
 * message code.
 */
package com.garravex.matongenglish.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class ShareHandler extends Handler {
	final ShareHelper shareHelper;

	ShareHandler(ShareHelper shareHelper, Looper looper) {
		super(looper);
		this.shareHelper = shareHelper;
	}

	@Override
	public void handleMessage(Message m) {
		super.handleMessage(m);
		switch (m.what) {
		case ShareHelper.SHARE_SUCCESS:
			Logger.info("", "arg1 = 分享成功");
			ToastUtils.makeToast(shareHelper.context, "分享成功",  Toast.LENGTH_SHORT).show();
			break;
		case ShareHelper.SHARE_CANCEL:
			Logger.info("", "arg1 = 取消分享");
			ToastUtils.makeToast(shareHelper.context, "取消分享",  Toast.LENGTH_SHORT).show();
			break;
		case ShareHelper.SHARE_ERROR:
			Logger.info("", "arg1 = 分享错误");
			
			ToastUtils.makeToast(shareHelper.context, "分享失败,请安装客户端后再分享",  Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
