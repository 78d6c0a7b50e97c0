/*
 * Handles requests that arrive from WeChat. A plain message request relaunches this app through
 * its own launch intent. A show-message request that carries an app-extension object displays that
 * object's extInfo text as a short toast, and requests with any other media, or none, are ignored.
 */
package cn.sharesdk.onekeyshare;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.garravex.matongenglish.util.ToastUtils;

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage message) {
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage message) {
		if (message != null && message.mediaObject != null
				&& (message.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
			ToastUtils.makeToast(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
