/*
 * Receives share results from the share SDK and turns them into messages on the ShareHelper
 * handler, which shows a toast on the main thread. Errors and cancels are forwarded only for the
 * share action, whereas every completion posts SHARE_SUCCESS whatever the action.
 */
package com.garravex.matongenglish.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	final ShareHelper shareHelper;

	ShareActionListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// 操作失败的处理代码
		if (action == Platform.ACTION_SHARE) {
			Logger.info("", "分享错误,请安装客户端后再分享" );
			throwable.printStackTrace();
			shareHelper.handler.sendEmptyMessage(ShareHelper.SHARE_ERROR);
		}
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// 分享成功的回调代码
		Logger.info("", "onComplete");

		if (action == Platform.ACTION_SHARE) {
			Logger.info("", "响应分享事件");
		}
		if (action == 1) {
			Logger.info("", "响应分享文本事件");
		}

		shareHelper.handler.sendEmptyMessage(ShareHelper.SHARE_SUCCESS);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// 操作取消的处理代码
		Logger.info("", "onCancel");

		if (action == Platform.ACTION_SHARE) {
			shareHelper.handler.sendEmptyMessage(ShareHelper.SHARE_CANCEL);
		}
	}
}
