// Stand-in for ShareSDK's entry point: gives the platforms and keeps the last share for inspection.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	public static final int COMPLETE = 0, CANCEL = 1, ERROR = 2;
	/** Outcome reported for every later share (hook for tests). */
	public static int shareResult = COMPLETE;
	public static String lastPlatform;
	public static Platform.ShareParams lastParams;

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
		if (Wechat.NAME.equals(name)) return new Wechat();
		if (WechatMoments.NAME.equals(name)) return new WechatMoments();
		if (QZone.NAME.equals(name)) return new QZone();
		return null;
	}
}
