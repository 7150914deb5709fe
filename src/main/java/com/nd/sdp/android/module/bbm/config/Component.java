/*
 * Acts as the module's entry for the host. onInit copies the host's properties into a static map
 * that Urls reads. goPage turns a page name and its query parameters into an Intent, and unknown
 * pages or detail types return false and open nothing.
 */
package com.nd.sdp.android.module.bbm.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.module.bbm.activity.BBMDetailActivity;
import com.nd.sdp.android.module.bbm.activity.MainActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件入口: the host creates it from G_app_announce, hands it its properties and asks it to open
 * pages (cmp://com.nd.sdp.component.bbm.nd-bbm-component/&lt;page&gt;?&lt;query&gt;).
 */
public class Component extends ComponentBase {

	/**
	 * The component's properties (ppt_infotiao, ppt_infotiaopage, bbm_service_url ...), filled at
	 * init.
	 */
	public static Map<String, String> mPropertyMap;

	@Override
	public void onInit() {
		// The copy keeps later changes to the host's map from reaching Urls. It must run before
		// any request, because Urls reads this map.
		mPropertyMap = new HashMap<>(getProperties());
	}

	@Override
	public boolean goPage(Context context, PageUri pageUri) {
		Map<String, String> param = pageUri.getParam();
		Intent intent;
		if ("bbm_main".equals(pageUri.getPageName())) {
			intent = new Intent(context, MainActivity.class);
			// showback=true gives the main screen its back arrow
			if ("true".equals(param.get("showback"))) {
				intent.putExtra("showback", true);
			}
		} else if ("bbm_detail".equals(pageUri.getPageName())) {
			// the link ChatLinkActivity writes: type 1 seek-help, 2 sale, 3 skill; gid the post's id
			String type = param.get("type");
			// Example: type 3 with gid 42 opens BBMDetailActivity as a skill with the String id
			// "42". Type 4 or a missing type returns false.
			String detailType;
			if ("1".equals(type)) {
				detailType = BBMDetailActivity.TPYE_SEEKHELP;
			} else if ("2".equals(type)) {
				detailType = BBMDetailActivity.TPYE_NOTSKILL;
			} else if ("3".equals(type)) {
				detailType = BBMDetailActivity.TPYE_SKILL;
			} else {
				return false;
			}
			intent = new Intent(context, BBMDetailActivity.class);
			intent.putExtra(BBMDetailActivity.TPYE, detailType);
			intent.putExtra("id", param.get("gid"));
		} else {
			return false;
		}
		// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
		// such as the application.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}
}
