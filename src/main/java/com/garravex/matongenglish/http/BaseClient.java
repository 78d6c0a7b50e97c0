/*
 * Wraps HttpURLConnection: request and download run on one static cached thread pool and report
 * through a Handler that each client instance binds to the main looper. open applies the url
 * rewrite and fixed timeouts to every connection, read drains a stream into a UTF-8 string, and
 * RequestParams chooses the body format, URL-encoded or multipart, from whether any value is a
 * File. The image downloader routes network images through the same rewrite.
 */
package com.garravex.matongenglish.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.Logger;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求: 在后台线程访问, 结果回到主线程。
 * 系统属性 matong.api (如 http://127.0.0.1:18080) 设置后替换每个地址的协议、主机和端口。
 */
public class BaseClient {
	private static final String TAG = "BaseClient";
	/**
	 * Static, so every BaseClient shares one pool; a cached pool adds threads as needed, so calls
	 * never wait for a free worker.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 以表单POST请求, HTTP 200时把返回的文本交给onSuccess, 否则调用onResponse
	 */
	public void request(Context context, final String url, final RequestParams params, final LoadCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = open(url);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					// 带文件的参数以 multipart/form-data 发送
					String boundary = params.hasFile() ? "----matong" + System.nanoTime() : null;
					conn.setRequestProperty("Content-Type", boundary == null ? "application/x-www-form-urlencoded; charset=UTF-8"
							: "multipart/form-data; boundary=" + boundary);
					OutputStream out = conn.getOutputStream();
					if (boundary == null) {
						out.write(params.encode().getBytes("UTF-8"));
					} else {
						params.writeMultipart(out, boundary);
					}
					out.close();
					// Only 200 counts as success: a 201 or 204 reply goes to onResponse just like
					// a 500.
					final int status = conn.getResponseCode();
					// getErrorStream can be null when there is no error body; read then returns an
					// empty string.
					final String body = read(status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream());
					conn.disconnect();
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (status == HttpURLConnection.HTTP_OK) {
								callback.onSuccess(body);
							} else {
								callback.onResponse(new com.a.a.c.c("HTTP " + status), body);
							}
						}
					});
				} catch (final IOException e) {
					Logger.error(TAG, url, e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(new com.a.a.c.c(e), e.toString());
						}
					});
				}
			}
		});
	}

	/**
	 * 下载文件到savePath, 进度按callback的间隔回报
	 */
	public void download(final String url, final String savePath, final com.a.a.d.a.d<File> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = open(url);
					int status = conn.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + status);
					}
					// This is -1 when the server sends no length; progress then reports -1 as the
					// total and the completeness check below is skipped.
					final long total = conn.getContentLength();
					final File file = new File(savePath);
					file.getParentFile().mkdirs();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long current = 0;
					long last = 0;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						// Throttle: a progress post needs at least callback.b() ms since the
						// previous one; last starts at 0, so the first chunk is compared against
						// the full epoch time.
						if (System.currentTimeMillis() - last >= callback.b()) {
							last = System.currentTimeMillis();
							final long done = current;
							handler.post(new Runnable() {
								@Override
								public void run() {
									callback.a(total, done, false);
								}
							});
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					// 连接提前断开时读到的字节少于 Content-Length, 按失败处理
					if (total >= 0 && current < total) {
						// For example 4096 of 10000 bytes read fails here, while with a length of
						// -1 any count passes.
						throw new IOException("Premature EOF: " + current + "/" + total);
					}
					// Handler posts run in order, so this completion arrives after every progress
					// post queued above.
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.a(new com.a.a.d.e<File>(file));
						}
					});
				} catch (final IOException e) {
					Logger.error(TAG, url, e);
					// 不留下半个文件, 否则调用方下次会当作已下载
					new File(savePath).delete();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.a(new com.a.a.c.c(e), e.toString());
						}
					});
				}
			}
		});
	}

	/**
	 * 按 matong.api 设置替换地址的协议、主机和端口, 未设置时原样返回
	 */
	public static String url(String url) throws IOException {
		String api = System.getProperty("matong.api");
		if (api != null && api.length() > 0) {
			URL base = new URL(api);
			// getFile keeps path and query, e.g. /v2/mobile/x?a=1, while any #fragment is dropped;
			// a base without a port gives -1, the protocol default.
			return new URL(base.getProtocol(), base.getHost(), base.getPort(), new URL(url).getFile()).toString();
		}
		return url;
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url(url)).openConnection();
		// 10 s to connect and 30 s per read; an expired timeout throws an IOException and follows
		// the failure path.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		return conn;
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/**
	 * 图片加载器的下载器: 网络图片同样按 matong.api 设置访问
	 */
	public static class ImageDownloader extends BaseImageDownloader {
		public ImageDownloader(Context context, int connectTimeout, int readTimeout) {
			super(context, connectTimeout, readTimeout);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
			return super.getStreamFromNetwork(url(imageUri), extra);
		}
	}

	/**
	 * 请求参数
	 */
	public static class RequestParams {
		/**
		 * Insertion order is kept, so fields and parts go out in put order; putting an existing
		 * key again replaces its value in its first position, as happens with page in
		 * ListFragment.
		 */
		private final Map<String, Object> params = new LinkedHashMap<String, Object>();

		public static RequestParams create() {
			return new RequestParams();
		}

		/**
		 * Any value type is accepted: File values switch the body to multipart, everything else is
		 * sent as String.valueOf, so null becomes "null".
		 */
		public void put(String key, Object value) {
			params.put(key, value);
		}

		public void putString(String key, String value) {
			params.put(key, value);
		}

		public void putLong(String key, long value) {
			params.put(key, value);
		}

		public void putInteger(String key, int value) {
			params.put(key, value);
		}

		public void putDouble(String key, double value) {
			params.put(key, value);
		}

		boolean hasFile() {
			for (Object value : params.values()) {
				if (value instanceof File) {
					return true;
				}
			}
			return false;
		}

		void writeMultipart(OutputStream out, String boundary) throws IOException {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				boolean file = entry.getValue() instanceof File;
				// Each part is --boundary, a Content-Disposition line naming the field, plus
				// filename and octet-stream type for files, then a blank line before the content.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\""
						+ (file ? "; filename=\"" + ((File) entry.getValue()).getName() + "\"\r\nContent-Type: application/octet-stream" : "")
						+ "\r\n\r\n").getBytes("UTF-8"));
				if (file) {
					InputStream in = new java.io.FileInputStream((File) entry.getValue());
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					in.close();
				} else {
					out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		}

		String encode() throws IOException {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Example: access_token t, size 20, page 2 encode as
				// access_token=t&size=20&page=2; URLEncoder turns spaces into +.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			return sb.toString();
		}
	}
}
