/*
 * Enum singleton that wraps each statistic in a MapScriptable and fires it through
 * AppFactory.triggerEvent with the caller's context. Only the life event adds the context's class
 * name. Page and custom events carry only what the caller gives.
 */
package com.nd.sdp.android.module.bbm.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 统计: hands the life, page and custom events on to the platform as events
 * "statistic_life" {event, activity}, "statistic_page" {event, page_id}, "statistic_custom" {event}.
 */
public enum StatisticHelper {
	/**
	 * The single enum constant is the only instance.
	 */
	INSTANCE;

	public void sendLifeEvent(Context context, String ev) {
		MapScriptable param = new MapScriptable();
		param.put("event", ev);
		// The fully qualified class name of whatever context is passed, so an application context
		// reports its own class.
		param.put("activity", context.getClass().getName());
		AppFactory.instance().triggerEvent(context, "statistic_life", param);
	}

	public void sendPageEvent(Context context, String ev, String pageId) {
		MapScriptable param = new MapScriptable();
		param.put("event", ev);
		param.put("page_id", pageId);
		AppFactory.instance().triggerEvent(context, "statistic_page", param);
	}

	public void sendCustomEvent(Context context, String ev) {
		MapScriptable param = new MapScriptable();
		param.put("event", ev);
		AppFactory.instance().triggerEvent(context, "statistic_custom", param);
	}
}
