/*
 * Builds every endpoint address from one base, which is read from the component properties at each
 * call. Each method only appends a path to that base.
 */
package com.nd.sdp.android.module.bbm.common;

import com.nd.sdp.android.module.bbm.config.Component;

/**
 * Addresses of the board's HTTP service. The base address is the component property
 * "bbm_service_url" that the host hands to config.Component; it is read here and nowhere else.
 */
public class Urls {

	private static String base() {
		String url = Component.mPropertyMap.get("bbm_service_url");
		if (url == null) {
			throw new IllegalStateException("bbm_service_url is not set");
		}
		// A slash is added only when missing, so a base ending in api and one ending in api/ both
		// give api/helps.
		return url.endsWith("/") ? url : url + "/";
	}

	/** GET: the seek-help list; POST: a new seek-help post. */
	public static String URL_HELPS() {
		return base() + "helps";
	}

	/** GET: the sale list (goods and skills); POST: a new sale post. */
	public static String URL_SALES() {
		return base() + "sales";
	}

	/**
	 * Get, update and delete share one address per post. Only the HTTP method chosen in the DAOs
	 * tells them apart, and the id goes in as given.
	 */
	public static String URL_HELP_GET(String id) {
		return base() + "helps/" + id;
	}

	public static String URL_SALE_GET(String id) {
		return base() + "sales/" + id;
	}

	/** PUT */
	public static String URL_HELP_UPDATE(String id) {
		return base() + "helps/" + id;
	}

	/** PUT */
	public static String URL_SALE_UPDATE(String id) {
		return base() + "sales/" + id;
	}

	/** DELETE: closes the post (status 2) and answers it. */
	public static String URL_HELP_DELETE(String id) {
		return base() + "helps/" + id;
	}

	/** DELETE: closes the post (status 2) and answers it. */
	public static String URL_SALE_DELETE(String id) {
		return base() + "sales/" + id;
	}

	/** PUT: like, DELETE: unlike; answers the sale post. */
	public static String URL_SALE_LIKE(String id) {
		return base() + "sales/" + id + "/like";
	}

	/** GET ?type=&size=: the keywords most used by posts of a type. */
	public static String URL_KEYWORDS() {
		return base() + "keywords";
	}

	/** POST the picture's bytes; answers {component_id, cs_url}. */
	public static String URL_PICTURES() {
		return base() + "pictures";
	}
}
