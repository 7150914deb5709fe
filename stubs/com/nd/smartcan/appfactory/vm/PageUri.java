// Stand-in for the platform's page address (com.nd.smartcan.appfactory.vm.PageUri):
// parses cmp://<namespace>.<name>/<page>?<query>.
package com.nd.smartcan.appfactory.vm;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class PageUri {

	private final String pageUrl;
	private final String componentKey;
	private final String pageName;
	private final Map<String, String> param = new LinkedHashMap<>();

	public PageUri(String pageUrl) {
		this.pageUrl = pageUrl;
		String rest = pageUrl.startsWith("cmp://") ? pageUrl.substring("cmp://".length()) : pageUrl;
		int q = rest.indexOf('?');
		if (q >= 0) {
			for (String pair : rest.substring(q + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					param.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
				}
			}
			rest = rest.substring(0, q);
		}
		int slash = rest.indexOf('/');
		componentKey = slash >= 0 ? rest.substring(0, slash) : rest;
		pageName = slash >= 0 ? rest.substring(slash + 1) : "";
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getPageUrl() {
		return pageUrl;
	}

	/** "<namespace>.<name>" of the component, e.g. com.nd.sdp.component.bbm.nd-bbm-component. */
	public String getComponentKey() {
		return componentKey;
	}

	/** The page within the component, e.g. bbm_detail. */
	public String getPageName() {
		return pageName;
	}

	/** The query parameters, decoded. */
	public Map<String, String> getParam() {
		return param;
	}
}
