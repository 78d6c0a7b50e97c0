/*
 * Turns the platform the user picks in the share popup into a share call. The title, text, image
 * and link of one share request are captured at construction, and the chosen platform name is
 * stored on the bridge so the later result callback can report it.
 */
package com.garravex.matongenglish.util;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class SharePlatformCallback implements ShareHelper.ShareCallback {
	
	final WebShareBridge bridge;

	private final String title;
	private final String text;
	private final String imageUrl;
	private final String url;

	SharePlatformCallback(WebShareBridge bridge,String title, String text, String imageUrl,
			String targetUrl) {
		this.bridge = bridge;
		this.title = title;
		this.text = text;
		this.imageUrl = imageUrl;
		this.url = targetUrl;
	}

	@Override
	public void onPlatformSelected(String shareName) {

		// Cleared first so that an unrecognised name leaves platform null and nothing is shared.
		bridge.platform = null;
		if (shareName.equals(SinaWeibo.NAME)) {
			bridge.platform = "SinaWeibo";
		} else if (shareName.equals(Wechat.NAME)) {
			bridge.platform = "Wechat";
		} else if (shareName.equals(QZone.NAME)) {
			bridge.platform = QZone.NAME;
		} else if (shareName.equals(WechatMoments.NAME)) {
			bridge.platform = "WechatMoments";
		}

		if (bridge.platform != null) {
			bridge.shareHelper.share(bridge.platform, title, text, imageUrl, url);
		}

	}

}
