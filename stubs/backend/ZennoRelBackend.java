/*
 * Stand-in for the app's hosted backend, which can't be had here: a small working replacement on
 * the JDK's HTTP server, with its state in memory. It answers the calls that
 * com.appspot.inspired_rock_495.zennoRelService.ZennoRelService makes, below
 * /_ah/api/zennoRelService/v1/, plus the picture upload (/upload) and the pictures themselves
 * (/pictures/ID, with or without an ending such as "=s512").
 *
 * Its port is the system property zennorel.backend.port (default 8080, where the client's default
 * root URL points).
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ZennoRelBackend {

	public static final String API_PATH = "/_ah/api/zennoRelService/v1/";

	/** An answer with an HTTP error status. */
	static class Failure extends Exception {
		final int mStatus;

		Failure(int status, String message) {
			super(message);
			mStatus = status;
		}
	}

	private final HttpServer mServer;
	private final Gson mGson = new Gson();
	private final String mBaseUrl;

	private long mNextId = 1;
	private int mTransactionCount;
	private final Map<String, Long> mSessions = new HashMap<String, Long>();
	private final Map<Long, String> mDevices = new HashMap<Long, String>();
	private final Map<Long, byte[]> mPictureBytes = new HashMap<Long, byte[]>();
	private final Map<Long, Map<String, Object>> mPictures = new HashMap<Long, Map<String, Object>>();
	private final Map<Long, Map<String, Object>> mBottles = new LinkedHashMap<Long, Map<String, Object>>();

	private ZennoRelBackend(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mBaseUrl = "http://localhost:" + mServer.getAddress().getPort();
		mServer.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Failure failure) {
				send(exchange, failure.mStatus, "text/plain", failure.getMessage().getBytes(StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		mServer.start();
	}

	/** Starts a backend on the port; 0 takes a free one. */
	public static ZennoRelBackend start(int port) throws IOException {
		return new ZennoRelBackend(port);
	}

	public static void main(String[] args) throws IOException {
		ZennoRelBackend backend = start(Integer.getInteger("zennorel.backend.port", 8080));
		System.out.println("Backend at " + backend.getRootUrl());
	}

	/** The root URL for the client's zennorel.rootUrl setting. */
	public String getRootUrl() {
		return mBaseUrl + "/_ah/api/";
	}

	public void stop() {
		mServer.stop(0);
	}

	/** The registration id that the user of this session registered, or null. */
	public synchronized String getDeviceRegistration(String sessionKey) {
		return mDevices.get(mSessions.get(sessionKey));
	}

	// ################################### DISPATCH ###################################

	private synchronized void handle(HttpExchange exchange) throws IOException, Failure {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();

		if (path.startsWith("/pictures/")) {
			// The app asks for sizes by adding "=s512" or "=s128-c"; every size gets the original.
			long id = parseId(path.substring("/pictures/".length()).split("=")[0]);
			picture(id);
			send(exchange, 200, "image/jpeg", mPictureBytes.get(id));
			return;
		}
		if (path.equals("/upload") && method.equals("POST")) {
			byte[] file = filePart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
			long id = mNextId++;
			Map<String, Object> picture = new LinkedHashMap<String, Object>();
			picture.put("id", String.valueOf(id));
			picture.put("url", mBaseUrl + "/pictures/" + id);
			picture.put("date", String.valueOf(System.currentTimeMillis()));
			mPictures.put(id, picture);
			mPictureBytes.put(id, file);
			json(exchange, picture);
			return;
		}
		if (!path.startsWith(API_PATH)) {
			throw new Failure(404, "no such path");
		}
		String call = method + " " + path.substring(API_PATH.length());
		switch (call) {
		case "POST user/create": {
			long userId = mNextId++;
			String key = UUID.randomUUID().toString();
			mSessions.put(key, userId);
			Map<String, Object> session = new LinkedHashMap<String, Object>();
			session.put("key", key);
			session.put("user", user(userId));
			json(exchange, session);
			break;
		}
		case "POST device/register":
			mDevices.put(userOf(query), required(query, "regId"));
			send(exchange, 204, null, null);
			break;
		case "GET statistic/get": {
			Map<String, Object> statistic = new LinkedHashMap<String, Object>();
			statistic.put("bottleCount", mBottles.size());
			statistic.put("transactionCount", mTransactionCount);
			json(exchange, statistic);
			break;
		}
		case "GET picture/getUploadUrl": {
			userOf(query);
			Map<String, Object> upload = new LinkedHashMap<String, Object>();
			upload.put("uploadUrl", mBaseUrl + "/upload");
			json(exchange, upload);
			break;
		}
		case "POST bottle/send":
			json(exchange, newBottle(query, null));
			break;
		case "POST bottle/reply":
			json(exchange, newBottle(query, bottle(parseId(required(query, "bottleId")))));
			break;
		case "GET bottle/get":
			userOf(query);
			json(exchange, bottle(parseId(required(query, "id"))));
			break;
		case "POST bottle/forward": {
			userOf(query);
			Map<String, Object> bottle = bottle(parseId(required(query, "id")));
			mTransactionCount++;
			json(exchange, bottle);
			break;
		}
		default:
			throw new Failure(404, "no such call: " + call);
		}
	}

	// ################################### STATE ###################################

	private Map<String, Object> newBottle(Map<String, String> query, Map<String, Object> parent) throws Failure {
		long userId = userOf(query);
		Map<String, Object> picture = picture(parseId(required(query, "pictureId")));
		long id = mNextId++;
		Map<String, Object> bottle = new LinkedHashMap<String, Object>();
		bottle.put("id", String.valueOf(id));
		bottle.put("date", String.valueOf(System.currentTimeMillis()));
		bottle.put("title", query.get("text"));
		bottle.put("picture", picture);
		bottle.put("user", user(userId));
		if (parent != null) {
			bottle.put("parent", parent);
		}
		mBottles.put(id, bottle);
		mTransactionCount++;
		return bottle;
	}

	private long userOf(Map<String, String> query) throws Failure {
		Long userId = mSessions.get(query.get("sessionKey"));
		if (userId == null) {
			throw new Failure(401, "unknown session");
		}
		return userId;
	}

	private Map<String, Object> bottle(long id) throws Failure {
		Map<String, Object> bottle = mBottles.get(id);
		if (bottle == null) {
			throw new Failure(404, "unknown bottle " + id);
		}
		return bottle;
	}

	private Map<String, Object> picture(long id) throws Failure {
		Map<String, Object> picture = mPictures.get(id);
		if (picture == null) {
			throw new Failure(404, "unknown picture " + id);
		}
		return picture;
	}

	private static Map<String, Object> user(long id) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("id", String.valueOf(id));
		return user;
	}

	// ################################### HTTP ###################################

	private static String required(Map<String, String> query, String name) throws Failure {
		String value = query.get(name);
		if (value == null) {
			throw new Failure(400, "missing " + name);
		}
		return value;
	}

	private static long parseId(String value) throws Failure {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			throw new Failure(400, "not an id: " + value);
		}
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	/** The bytes of the multipart part named "file". */
	private static byte[] filePart(String contentType, byte[] body) throws Failure {
		int at = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (at < 0) {
			throw new Failure(400, "not multipart");
		}
		String boundary = "--" + contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (int start = text.indexOf(boundary); start >= 0; start = text.indexOf(boundary, start + 1)) {
			int headersEnd = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + boundary, headersEnd);
			if (headersEnd < 0 || next < 0) {
				break;
			}
			if (text.substring(start, headersEnd).contains("name=\"file\"")) {
				return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		throw new Failure(400, "no part named file");
	}

	private void json(HttpExchange exchange, Object value) throws IOException {
		send(exchange, 200, "application/json; charset=UTF-8", mGson.toJson(value).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		if (contentType != null) {
			exchange.getResponseHeaders().set("Content-Type", contentType);
		}
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		if (body != null) {
			out.write(body);
		}
		out.close();
	}
}
