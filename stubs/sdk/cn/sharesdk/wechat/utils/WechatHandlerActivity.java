// Stand-in for ShareSDK's WechatHandlerActivity: a request from WeChat (extra "extInfo" = show, else get) is handed to the subclass.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXMediaMessage message = new WXMediaMessage();
		String extInfo = getIntent().getStringExtra("extInfo");
		if (extInfo != null) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = extInfo;
			message.mediaObject = obj;
			onShowMessageFromWXReq(message);
		} else {
			onGetMessageFromWXReq(message);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage message) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage message) {
	}
}
