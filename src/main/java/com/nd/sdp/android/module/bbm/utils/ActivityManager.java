/*
 * Process-wide singleton list of activities. addActivity appends without checking for duplicates,
 * and getActivityList returns the field itself, so callers remove entries directly from it.
 */
package com.nd.sdp.android.module.bbm.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建的页面。BaseActivity 创建时加入，销毁时从 getActivityList() 中移除。
 */
public class ActivityManager {

	private static final ActivityManager INSTANCE = new ActivityManager();

	private final List<Activity> activityList = new ArrayList<>();

	public static ActivityManager getInstance() {
		return INSTANCE;
	}

	private ActivityManager() {
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public List<Activity> getActivityList() {
		return activityList;
	}
}
