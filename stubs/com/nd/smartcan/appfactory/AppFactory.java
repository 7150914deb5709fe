// Stand-in for the platform host (com.nd.smartcan.appfactory.AppFactory). It does the host's part
// and no more: builds the component list from the announce map's "native" entries, creates the
// components whose class exists here, routes goPage by the cmp:// address, and keeps what it can't
// route (pages of other components, goPageForResult requests, triggerEvent messages) for the
// caller to read and answer. It renders nothing.
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppFactory {

	/** An event handed to the platform with triggerEvent. */
	public static class Event {
		public final String name;
		public final MapScriptable param;

		Event(String name, MapScriptable param) {
			this.name = name;
			this.param = param;
		}
	}

	/** A goPageForResult request waiting for its answer. */
	public static class PendingResult {
		public final PageUri pageUri;
		public final ICallBackListener listener;

		PendingResult(PageUri pageUri, ICallBackListener listener) {
			this.pageUri = pageUri;
			this.listener = listener;
		}
	}

	private static final AppFactory INSTANCE = new AppFactory();

	/** Created components by "<namespace>.<name>". */
	private final Map<String, ComponentBase> components = new LinkedHashMap<>();
	private final List<String> unroutedPages = new ArrayList<>();
	private final List<Event> events = new ArrayList<>();
	private final List<PendingResult> pendingResults = new ArrayList<>();

	public static AppFactory instance() {
		return INSTANCE;
	}

	/**
	 * Starts afresh: creates each "native" entry's "android" class that exists here, hands it the
	 * properties kept under its "<namespace>.<name>" key and calls onInit().
	 */
	@SuppressWarnings("unchecked")
	public void init(Context context, IJsonMapCreator announce, Map<String, Map<String, String>> propertiesByComponent) {
		components.clear();
		unroutedPages.clear();
		events.clear();
		pendingResults.clear();
		for (Object o : (List<Object>) announce.createMap().get("native")) {
			Map<String, Object> entry = (Map<String, Object>) o;
			Map<String, Object> cmp = (Map<String, Object>) entry.get("component");
			String key = cmp.get("namespace") + "." + cmp.get("name");
			ComponentBase component = create((String) entry.get("android"));
			if (component == null) {
				continue;
			}
			Map<String, String> properties = propertiesByComponent.get(key);
			component.setProperties(properties != null ? properties : Collections.<String, String>emptyMap());
			component.onInit();
			components.put(key, component);
		}
	}

	private static ComponentBase create(String className) {
		if (className == null || className.isEmpty()) {
			return null;
		}
		try {
			return (ComponentBase) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			return null; // the component isn't part of this build
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(className, e);
		}
	}

	/** Hands the page to its component; a page no component here opens is kept in getUnroutedPages(). */
	public void goPage(Context context, String pageUrl) {
		PageUri pageUri = new PageUri(pageUrl);
		ComponentBase component = components.get(pageUri.getComponentKey());
		if (component == null || !component.goPage(context, pageUri)) {
			unroutedPages.add(pageUrl);
		}
	}

	/** No component here opens pages for a result: the request is kept until answerPageForResult. */
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
		pendingResults.add(new PendingResult(pageUri, listener));
	}

	public void triggerEvent(Context context, String event, MapScriptable param) {
		events.add(new Event(event, param));
	}

	public List<String> getUnroutedPages() {
		return unroutedPages;
	}

	public List<Event> getEvents() {
		return events;
	}

	public List<PendingResult> getPendingResults() {
		return pendingResults;
	}

	/**
	 * Answers the oldest pending goPageForResult: calls onActivityResult(requestCode, resultCode,
	 * data) of the listener's activity, as the platform does when the opened page finishes. Call
	 * it on the main thread.
	 */
	public void answerPageForResult(int resultCode, Intent data) {
		PendingResult pending = pendingResults.remove(0);
		Activity activity = pending.listener.getActivityContext();
		try {
			Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			m.setAccessible(true);
			m.invoke(activity, pending.listener.getRequestCode(), resultCode, data);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
