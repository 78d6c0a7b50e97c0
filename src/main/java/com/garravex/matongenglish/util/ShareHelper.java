/*
 * Shows a reusable share sheet at the bottom of the screen and performs shares through the share
 * SDK. The sheet and its dimming overlay are built once, on the first showSharePopup call, and
 * kept in fields; later calls only make the overlay visible and show the same popup again. Tapping
 * a platform icon reports the platform name to ShareCallback and dismisses the sheet. Results of
 * share come back through ShareActionListener to ShareHandler, which shows them as toasts.
 */
package com.garravex.matongenglish.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.garravex.matongenglish.R;

/**
 * 分享帮助类.
 */
public class ShareHelper implements View.OnClickListener {
	/**
	 * This must be an Activity for showSharePopup, which casts it, and the handler also uses it
	 * for toasts.
	 */
	Context context;
	/**
	 * 分享PopupWindow占位遮罩层.
	 */
	FrameLayout overlay;
	/**
	 * 分享框
	 */
	PopupWindow popup;
	/**
	 * Bound to the main looper so SDK callbacks can post results from any thread.
	 */
	Handler handler;
	/**
	 * Message codes posted by ShareActionListener and matched in ShareHandler.
	 */
	static final int SHARE_SUCCESS = 1;
	static final int SHARE_CANCEL = 2;
	static final int SHARE_ERROR = 3;
	private ShareCallback callback;

	/**
	 * 分享回调接口.
	 */
	public interface ShareCallback {
		/**
		 * 选择某个平台.
		 */
		public void onPlatformSelected(String platformName);
	}

	public ShareHelper(Context context) {
		this.context = context;
		// 初始化分享
		ShareSDK.initSDK(context);

		handler = new ShareHandler(this, this.context.getMainLooper());

	}

	/**
	 * 分享到（第三方回调）
	 * 
	 * @param shareType
	 *            分享的平台名称
	 */
	public void share(String shareType, String title, String text, String imageUrl, String targetUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		Logger.info("Share", title + " " + text + " " + imageUrl + " " + targetUrl);

		// 相对地址补全为服务器地址
		if (imageUrl != null && ImageDownloader.Scheme.ofUri(imageUrl) == ImageDownloader.Scheme.UNKNOWN) {
			imageUrl = "http://api.service.example/" + imageUrl;
		}
		if (targetUrl != null && ImageDownloader.Scheme.ofUri(targetUrl) == ImageDownloader.Scheme.UNKNOWN) {
			targetUrl = "http://api.service.example/" + targetUrl;
		}
		sp.setImageUrl(imageUrl);
		// shareType must be non-null because equals is called on it. Each platform takes the
		// target link from a different field: Wechat and WechatMoments read url, QZone reads
		// siteUrl and titleUrl, and for SinaWeibo the link is appended to the text.
		if (shareType.equals(Wechat.NAME) || shareType.equals(WechatMoments.NAME)) {
			sp.setUrl(targetUrl);
		}
		if (shareType.equals(QZone.NAME)) {
			sp.setSiteUrl(targetUrl);
			sp.setTitleUrl(targetUrl);
		}
		if (shareType.equals(SinaWeibo.NAME))
			text += targetUrl;
		sp.setText(text);
		sp.setShareType(4);
		// Results arrive asynchronously through a new ShareActionListener created for each call.
		Platform platform = ShareSDK.getPlatform(shareType);
		platform.setPlatformActionListener(new ShareActionListener(this)); // 设置分享事件回调
		// 非Authorize类操作，在执行分享时通过执行此方法，开始执行分享
		platform.share(sp);
	}

	public void onDismissed() {

	}

	@Override
	public void onClick(View v) {

		// Each platform icon reports its platform name, then dismisses the sheet. callback is used
		// without a null check, so setShareCallback must be called before the sheet can be tapped.
		switch (v.getId()) {
		case R.id.iv_share_weixin: {
			callback.onPlatformSelected(Wechat.NAME);

			popup.dismiss();
		}
			break;

		case R.id.iv_share_weibo:
			callback.onPlatformSelected(SinaWeibo.NAME);
			popup.dismiss();
			break;
		case R.id.iv_share_qzone:
			callback.onPlatformSelected(QZone.NAME);
			popup.dismiss();
			break;
		case R.id.iv_share_friennds:
			callback.onPlatformSelected(WechatMoments.NAME);
			popup.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示分享弹出窗口.
	 */
	public void showSharePopup() {

		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Throwable e) {
			// 没有焦点视图时忽略
		}

		// The overlay is created only once; after that the same overlay is reused and switched
		// between VISIBLE and GONE.
		if (overlay == null) {
			// 半透明层遮盖正文区域。
			overlay = new FrameLayout(context);
			overlay.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			overlay.setBackgroundColor(Color.parseColor("#7f000000"));
		}
		// The popup is built, and the overlay attached to the activity window, only on the first
		// call. The icon listeners and ShareDismissListener are also set that one time.
		if (popup == null) {
			((Activity) context).getWindow().addContentView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			View view = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
			// 分享PopupWindow
			popup = new PopupWindow(view);
			popup.setWidth(FrameLayout.LayoutParams.FILL_PARENT);
			popup.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
			BitmapDrawable dw = new BitmapDrawable();
			popup.setBackgroundDrawable(dw);
			popup.setContentView(view);
			// 设置弹出窗体可点击
			popup.setFocusable(true);
			popup.setTouchable(true);
			popup.setOutsideTouchable(true);
			view.findViewById(R.id.iv_share_weixin).setOnClickListener(this);
			view.findViewById(R.id.iv_share_weibo).setOnClickListener(this);
			view.findViewById(R.id.iv_share_qzone).setOnClickListener(this);
			view.findViewById(R.id.iv_share_friennds).setOnClickListener(this);
			view.findViewById(R.id.iv_share_cancel).setOnClickListener(new ShareCancelListener(this));
			popup.update();
			popup.setAnimationStyle(R.style.popwin_anim_style);

			popup.setOnDismissListener(new ShareDismissListener(this));
		}
		// Shown on every call. The dismiss listener, or a failure to show, hides it again.
		overlay.setVisibility(View.VISIBLE);
		// Calling again while the sheet is already showing does not show it a second time.
		if (!popup.isShowing()) {
			try {
				popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			} catch (Throwable e) {
				e.printStackTrace();
				overlay.setVisibility(View.GONE);
			}
		}
	}

	public void setShareCallback(ShareCallback callback) {
		this.callback = callback;
	}

}
