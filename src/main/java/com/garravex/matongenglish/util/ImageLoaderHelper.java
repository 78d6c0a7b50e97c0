/*
 * Shows images in ImageViews through the ImageLoader singleton, which must be configured before
 * any of these calls. Every display path first rewrites the URL with applySize and prefixes a
 * fixed server base when the URL has no scheme the loader recognizes. It then skips the request
 * when the view's tag already holds that URL, so rebinding a view to the same image does not
 * restart its load. The overloads differ in their options (shared fade-in, per-call rounded, or
 * placeholder) and in their listener: either the caller's or RetryImageListener, which retries a
 * failed URL once with "_index" removed.
 */
package com.garravex.matongenglish.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {
	public static enum ImageSize {
		small, middle, big, normal;

		/**
		 * Returns the string that replaces each "_" in a URL: small gives "_small_", normal keeps
		 * "_", and a null size gives null.
		 */
		public static String suffixOf(ImageSize imageSize) {
			String result = null;
			if (ImageSize.small == imageSize) {
				result = "_small_";
			} else if (ImageSize.middle == imageSize) {
				result = "_middle_";
			} else if (ImageSize.big == imageSize) {
				result = "_big_";
			} else if (ImageSize.normal == imageSize) {
				result = "_";
			}
			return result;
		}
	}

	/**
	 * 将原始图片url换成对应的其他尺寸的url
	 */
	private static String applySize(String url, ImageSize size) {
		// String.replace changes every underscore. For example, "a_b.jpg" with middle becomes
		// "a_middle_b.jpg", and "a_b_c.jpg" becomes "a_middle_b_middle_c.jpg". A null size with a
		// non-null URL throws NullPointerException.
		return (url != null) ? url.replace("_", ImageSize.suffixOf(size)) : url;
	}

	/**
	 * 显示图片
	 */
	public static void displayImage(Context context, ImageView imageView, String imgUrl) {
		displayImage(context, imageView, imgUrl, ImageSize.normal);
	}

	public static void displayImage(Context context, ImageView imageView, String imgUrl, ImageSize imageSize) {
		String url = applySize(imgUrl, imageSize);
		if (url != null && ImageDownloader.Scheme.ofUri(url) == ImageDownloader.Scheme.UNKNOWN) {
			url = "http://api.example/" + url;
		}
		// With no view or no URL, the tag check is bypassed and the loader handles the case
		// itself.
		if (imageView == null || url == null || url.equals("")) {
			ImageLoader.getInstance().displayImage(url, imageView, getDefaultOptions(context), new RetryImageListener(context));
		} else if (!url.equals(imageView.getTag())) {
			imageView.setTag(url);
			ImageLoader.getInstance().displayImage(url, imageView, getDefaultOptions(context), new RetryImageListener(context));
		}
	}

	/**
	 * 显示图片
	 * 
	 * @param defaultImageId
	 *            默认图片id
	 */
	public static void displayImageWithPlaceholder(Context context, ImageView imageView, String imgUrl, int defaultImageId) {
		displayImageWithPlaceholder(context, imageView, imgUrl, defaultImageId, ImageSize.normal);
	}

	/**
	 * 显示圆角图片
	 * 
	 * @param defaultImageId
	 *            默认图片id
	 */
	public static void displayImageWithPlaceholder(Context context, ImageView imageView, String imgUrl, int defaultImageId, ImageSize imageSize) {
		String url = applySize(imgUrl, imageSize);
		if (url != null && ImageDownloader.Scheme.ofUri(url) == ImageDownloader.Scheme.UNKNOWN) {
			url = "http://api.example/" + url;
		}
		// These options are built fresh on each call. The later showImageOnLoading(defaultImageId)
		// overrides the earlier 0, the same image covers empty URIs and failures, and corners are
		// rounded with a radius of 20 pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(defaultImageId).showImageOnFail(defaultImageId)
				.showImageOnLoading(defaultImageId).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(20)).build();

		if (imageView == null || url == null || url.equals("")) {
			ImageLoader.getInstance().displayImage(url, imageView, options, new RetryImageListener(context));
		} else if (!url.equals(imageView.getTag())) {
			imageView.setTag(url);
			ImageLoader.getInstance().displayImage(url, imageView, options, new RetryImageListener(context));
		}
	}

	/**
	 * 显示图片，可传入加载监听
	 * 
	 * @param defaultImageId
	 *            默认图片id
	 */
	public static void displayImageWithListener(Context context, ImageView imageView, String imgUrl, int defaultImageId, ImageLoadingListener listener) {
		displayImageWithListener(context, imageView, imgUrl, defaultImageId, listener, ImageSize.normal);
	}

	public static void displayImageWithListener(Context context, ImageView imageView, String imgUrl, int defaultImageId, ImageLoadingListener listener, ImageSize imageSize) {
		String url = applySize(imgUrl, imageSize);
		if (url != null && ImageDownloader.Scheme.ofUri(url) == ImageDownloader.Scheme.UNKNOWN) {
			url = "http://api.example/" + url;
		}
		if (url != null) {
			Logger.verbose("ImageLoaders", url);
		}
		// A null listener becomes RetryImageListener, which is how the displayImageNoListener
		// overloads get retry behaviour.
		if (listener == null) {
			listener = new RetryImageListener(context);
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(defaultImageId).showImageOnFail(defaultImageId).showImageOnLoading(defaultImageId)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).build();

		if (imageView == null || url == null || url.equals("")) {
			ImageLoader.getInstance().displayImage(url, imageView, options, listener);
		} else if (!url.equals(imageView.getTag())) {
			imageView.setTag(url);
			ImageLoader.getInstance().displayImage(url, imageView, options, listener);
		}
	}

	public static void displayImageNoListener(Context context, ImageView imageView, String imgUrl, int defaultImageId, ImageSize imageSize) {
		displayImageWithListener(context, imageView, imgUrl, defaultImageId, null, imageSize);
	}

	public static void displayImageNoListener(Context context, ImageView imageView, String imgUrl, int defaultImageId) {
		displayImageWithListener(context, imageView, imgUrl, defaultImageId, null, ImageSize.normal);
	}

	/**
	 * 显示图片，可传入加载监听
	 */
	public static void displayImageWithListener(Context context, ImageView imageView, String imgUrl, ImageLoadingListener listener) {
		displayImageWithListener(context, imageView, imgUrl, listener, ImageSize.normal);
	}

	/**
	 * The listener is passed as given, possibly null; there is no placeholder, and the shared
	 * fade-in options are used.
	 */
	public static void displayImageWithListener(Context context, ImageView imageView, String imgUrl, ImageLoadingListener listener, ImageSize imageSize) {
		String url = applySize(imgUrl, imageSize);
		if (url != null && ImageDownloader.Scheme.ofUri(url) == ImageDownloader.Scheme.UNKNOWN) {
			url = "http://api.example/" + url;
		}
		if (imageView == null || url == null || url.equals("")) {
			ImageLoader.getInstance().displayImage(url, imageView, getDefaultOptions(context), listener);
		} else if (!url.equals(imageView.getTag())) {
			imageView.setTag(url);
			ImageLoader.getInstance().displayImage(url, imageView, getDefaultOptions(context), listener);
		}
	}

	/**
	 * 默认的图片显示配置（淡入效果）
	 */
	private static DisplayImageOptions defaultOptions;

	/**
	 * Builds the shared fade-in options on first use and reuses them for every later call. The
	 * context is not read while building, so it does not matter which caller creates them.
	 */
	private static DisplayImageOptions getDefaultOptions(Context context) {
		if (defaultOptions == null) {
			defaultOptions = buildFadeOptions(context);
		}
		return defaultOptions;
	}

	private static DisplayImageOptions buildFadeOptions(Context context) {
		// RGB_565 uses two bytes per pixel instead of four, IN_SAMPLE_INT downsamples by an
		// integer factor, and images fade in over 100 ms.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100)).build();
	}

	public static class RetryImageListener implements ImageLoadingListener {

		private Context context;

		public RetryImageListener(Context context) {
			this.context = context;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			System.out.println("=========");
			System.out.println(imageUri);
			System.out.println(failReason);
			System.out.println("=========");
			// Strips every "_index" from the failed URI (for example, "p/a_index.jpg" becomes
			// "p/a.jpg") and reloads it into the same view with this listener. The retried URI no
			// longer contains "_index", so a second failure ends there. The view's tag keeps the
			// original URL, and any exception, including a view that is not an ImageView, is only
			// printed.
			try {
				// 加载失败时去掉"_index"后重试
				if (imageUri.contains("_index")) {
					String url = imageUri.replace("_index", "");
					if (view != null) {
						ImageLoader.getInstance().displayImage(url, (ImageView) view, getDefaultOptions(context), this);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	}

	/**
	 * Decodes a raw resource at two bytes per pixel. The IOException can only come from closing
	 * the stream and yields null; decodeStream itself also returns null for undecodable data.
	 */
	public static Bitmap decodeRawBitmap(Context ctx, int resourceId) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		try (InputStream is = ctx.getResources().openRawResource(resourceId)) {
			return BitmapFactory.decodeStream(is, null, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
