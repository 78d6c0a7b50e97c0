// Stand-in for ShareSDK's WeChat WXAppExtendObject (app data sent from WeChat).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
