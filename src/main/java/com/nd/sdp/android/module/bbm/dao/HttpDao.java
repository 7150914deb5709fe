/*
 * Turns each read call into one blocking HTTP request through request, which UploadFileDao also
 * uses. request opens the connection, adds the user headers, writes an optional body, and parses a
 * 2xx answer with Gson into the requested type. Addresses are built by hand: the list or keyword
 * path gets its first parameter after "?", and query appends the map's entries after "&". Callers
 * run these methods inside a RequestCommand.
 */
package com.nd.sdp.android.module.bbm.dao;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Keyword;
import com.nd.sdp.android.module.bbm.common.Urls;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Reads posts from the board's HTTP service: lists, detail, close, like and keyword suggestions.
 * Every request names the signed-in user (X-User-Id, X-User-Name URL-encoded in UTF-8). An error
 * answer ({"message": "..."}) or a failed connection becomes a DaoException with that message.
 */
public class HttpDao {

	/**
	 * Shared by both DAOs. A Gson instance can be used from several threads.
	 */
	static final Gson GSON = new Gson();

	/**
	 * @param tag      0 the campus list, 1 the signed-in user's own posts
	 * @param classify a keyword to filter by, or null for all
	 * @param param    sent as query parameters: page (from 0), size, and help_id for the posts
	 *                 similar to that seek-help post
	 * @param type     MainListFragment.TYPE_SEEKHELP or TYPE_SELL (goods and skills)
	 */
	public BaseBean<BBMInfo> getBBMList(int tag, String classify, Map<Object, Object> param,
			String type) throws DaoException {
		// Example: type "1", tag 0, no classify and {page 0, size 20} give sales?tag=0 with
		// &page=0 and &size=20 in HashMap order. Any other type, null included, goes to helps.
		String url = (MainListFragment.TYPE_SELL.equals(type) ? Urls.URL_SALES() : Urls.URL_HELPS())
				+ "?tag=" + tag + (classify == null ? "" : "&classify=" + encode(classify)) + query(param);
		return request("GET", url, null, null, new TypeToken<BaseBean<BBMInfo>>() {}.getType());
	}

	/** url: Urls.URL_HELP_GET or Urls.URL_SALE_GET. */
	public BBMInfo getBBMDetailById(String url) throws DaoException {
		return request("GET", url, null, null, BBMInfo.class);
	}

	/** url: Urls.URL_HELP_DELETE or Urls.URL_SALE_DELETE; answers the closed post (status 2). */
	public BBMInfo deleteBBM(String url) throws DaoException {
		return request("DELETE", url, null, null, BBMInfo.class);
	}

	/** Answers the sale post with liked and like_count for the signed-in user. */
	public BBMInfo likeSale(String id, boolean like) throws DaoException {
		// Like and unlike hit the same address and differ only in PUT versus DELETE.
		return request(like ? "PUT" : "DELETE", Urls.URL_SALE_LIKE(id), null, null, BBMInfo.class);
	}

	/** The keywords most used by posts of the type; param: size. */
	public BaseBean<Keyword> getKeyword(String type, Map<Object, Object> param) throws DaoException {
		// Example: type "1" with {size 16} asks keywords?type=1&size=16.
		return request("GET", Urls.URL_KEYWORDS() + "?type=" + encode(type) + query(param), null, null,
				new TypeToken<BaseBean<Keyword>>() {}.getType());
	}

	private static String query(Map<Object, Object> param) {
		StringBuilder sb = new StringBuilder();
		if (param != null) {
			for (Map.Entry<Object, Object> e : param.entrySet()) {
				// String.valueOf turns numbers into decimal text and a null value into the text
				// null. Both keys and values are URL-encoded.
				sb.append('&').append(encode(String.valueOf(e.getKey()))).append('=')
						.append(encode(String.valueOf(e.getValue())));
			}
		}
		return sb.toString();
	}

	static String encode(String s) {
		try {
			// Spaces become + and other reserved or non-ASCII characters become %XX of their UTF-8
			// bytes. Every Java runtime supports UTF-8.
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// read returns -1 at end of stream. With a non-empty buffer it blocks rather than
			// return 0, so the loop reads everything.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			// The stream is closed even when a read throws.
			in.close();
		}
	}

	static <T> T request(String method, String url, byte[] body, String contentType, Type type)
			throws DaoException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			// Connecting gives up after 15 s and each read wait after 30 s. Both end as
			// IOException and then as DaoException.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Every request names the signed-in user. The nickname is URL-encoded, so a non-ASCII
			// name travels as %XX text in the header.
			conn.setRequestProperty("X-User-Id",
					String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
			conn.setRequestProperty("X-User-Name",
					encode(UCManager.getInstance().getCurrentUser().getUser().getNickName()));
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				// Fixed-length mode sends the Content-Length up front and streams the body without
				// buffering it.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			// A status from 200 to 299 reads the body, and any other status reads the error
			// stream. That stream may be null when there is no body, which gives empty text.
			InputStream in = code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
			String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
			if (code / 100 != 2) {
				String message = "HTTP " + code;
				try {
					// If the text is not JSON or has no message field, the resulting
					// RuntimeException is caught and the text stays, e.g. "HTTP 404".
					message = JsonParser.parseString(text).getAsJsonObject().get("message").getAsString();
				} catch (RuntimeException notJson) {
					// keeps the status line
				}
				throw new DaoException(message);
			}
			// An empty 2xx body makes Gson return null, which callers receive as a null result.
			return GSON.fromJson(text, type);
		} catch (IOException e) {
			// Network and stream failures keep the IOException as the cause.
			DaoException d = new DaoException(e.getMessage());
			d.initCause(e);
			throw d;
		} finally {
			if (conn != null) {
				// Runs on every path: success, an error answer or an exception.
				conn.disconnect();
			}
		}
	}
}
