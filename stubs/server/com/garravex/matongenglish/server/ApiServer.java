// Stands in for the app's backend (api.app.example and its other hosts): one in-memory HTTP server
// on 127.0.0.1 that answers /v2/mobile/<name> with the envelope {"code":200,"message":"...","data":...}.
package com.garravex.matongenglish.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

	/** One endpoint: computes the envelope's data from the request, or throws Fail. */
	public interface Api {
		Object call(Request req) throws Fail;
	}

	/** A refused request: answered as {"code":code,"message":message,"data":null}. */
	public static class Fail extends Exception {
		final int code;

		public Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public static class Request {
		public final Map<String, String> params = new HashMap<>();
		/** Uploaded files of a multipart request, by field name. */
		public final Map<String, byte[]> files = new HashMap<>();
		final Accounts accounts;

		Request(Accounts accounts) {
			this.accounts = accounts;
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public long getLong(String name) {
			String v = params.get(name);
			return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
		}

		/** The account whose access_token the request carries. */
		public Accounts.Account user() throws Fail {
			Accounts.Account a = accounts.byToken.get(get("access_token"));
			if (a == null)
				throw new Fail(401, "登录已过期，请重新登录");
			return a;
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static ApiServer running;

	/** Endpoints by name; each area adds its own. */
	public final Map<String, Api> apis = new HashMap<>();
	/** Files served as they are (GET of any other path), e.g. uploaded avatars. */
	public final Map<String, byte[]> files = new HashMap<>();
	/** Files made at request time, by path prefix (e.g. mission zips built from seed files). */
	public final Map<String, java.util.function.Function<String, byte[]>> made = new HashMap<>();
	public final Accounts accounts = new Accounts(this);
	public final Friends friends = new Friends(this);
	public final Courses courses = new Courses(this);
	public final Posts posts = new Posts(this);
	public final Me me = new Me(this);
	public final Shop shop = new Shop(this);
	private final HttpServer server;

	private ApiServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// the pictures that the seed data names (images/...): one plain placeholder
		byte[] picture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
				"stubs/server/com/garravex/matongenglish/server/images/placeholder.png"));
		made.put("/images/", name -> picture);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Starts the server with fresh state (or keeps the running one); returns http://127.0.0.1:PORT. */
	public static synchronized String start() throws IOException {
		if (running == null)
			running = new ApiServer();
		return "http://127.0.0.1:" + running.server.getAddress().getPort();
	}

	public static synchronized ApiServer get() {
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		Request req = new Request(accounts);
		parse(ex.getRequestURI().getRawQuery(), req.params);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if ("POST".equals(ex.getRequestMethod()) && type.startsWith("multipart/form-data"))
			Multipart.parse(ex.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), req.params, req.files);
		else if ("POST".equals(ex.getRequestMethod()))
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), req.params);
		String path = ex.getRequestURI().getPath();
		Api api = path.startsWith("/v2/mobile/") ? apis.get(path.substring(11)) : null;
		byte[] file = files.get(path);
		for (Map.Entry<String, java.util.function.Function<String, byte[]>> m : made.entrySet())
			if (file == null && path.startsWith(m.getKey()))
				file = m.getValue().apply(path.substring(m.getKey().length()));
		if (api == null && file != null) {
			ex.sendResponseHeaders(200, file.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(file);
			}
			return;
		}
		int status = 200, code = 200;
		String message = "成功";
		Object data = null;
		if (api == null) {
			status = code = 404;
			message = "接口不存在";
		} else {
			try {
				synchronized (this) {
					data = api.call(req);
				}
			} catch (Fail f) {
				code = f.code;
				message = f.getMessage();
			}
		}
		byte[] body = ("{\"code\":" + code + ",\"message\":" + GSON.toJson(message) + ",\"data\":"
				+ GSON.toJson(data) + "}").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}
}
