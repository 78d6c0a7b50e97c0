// Stand-in for ShareSDK's Platform: share() records the params in ShareSDK and reports ShareSDK.shareResult to the listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Nothing is sent to any platform, unlike ShareSDK; with no listener the call only records the
	 * share.
	 */
	public void share(ShareParams params) {
		ShareSDK.lastPlatform = name;
		ShareSDK.lastParams = params;
		if (listener == null) return;
		if (ShareSDK.shareResult == ShareSDK.CANCEL) {
			listener.onCancel(this, ACTION_SHARE);
		} else if (ShareSDK.shareResult == ShareSDK.ERROR) {
			listener.onError(this, ACTION_SHARE, new Throwable("share to " + name + " failed"));
		} else {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	public static class ShareParams {
		public String title, text, imageUrl, url, siteUrl, titleUrl;
		public int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
