/*
 * Robolectric tests for how the module plugs into the AppFactory platform: cmp page routing, the
 * ppt_infotiao setting, page statistics and a generated English i18n table. init signs in and sets
 * up AppFactory with the module's own properties, and open routes a cmp page and returns the
 * Intent it started.
 */
package com.nd.sdp.android.module.bbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.nd.sdp.android.module.bbm.activity.BBMDetailActivity;
import com.nd.sdp.android.module.bbm.activity.MainActivity;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.generate.G_app_announce;
import com.nd.smartcan.appfactory.generate.G_react_app_i18n_en;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HostTest {

	private static final String CMP = "cmp://" + TestHost.BBM + "/";
	private final Application app = RuntimeEnvironment.getApplication();

	private void init(String pptInfotiao) {
		TestHost.signIn(1001, "Tester");
		Map<String, String> p = new HashMap<>();
		p.put("ppt_infotiao", pptInfotiao);
		p.put("ppt_infotiaopage", "cmp://com.nd.social.userinfo/info");
		// Properties are keyed by the module name, so the module reads ppt_infotiao and
		// ppt_infotiaopage from its own map.
		AppFactory.instance().init(app, new G_app_announce(), Collections.singletonMap(TestHost.BBM, p));
	}

	private Intent open(String page) {
		AppFactory.instance().goPage(app, CMP + page);
		// goPage starts the routed activity on the application, so the next started Intent is the
		// result.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void goPageOpensMainAndDetailLinks() {
		init("false");
		// showback arrives as a boolean extra, the Intent carries FLAG_ACTIVITY_NEW_TASK, and the
		// page then shows a navigation icon.
		Intent main = open("bbm_main?showback=true");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("showback", false));
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		MainActivity shown = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertNotNull(((Toolbar) shown.findViewById(R.id.toolbar)).getNavigationIcon());
		shown.finish();

		String[] detailType = {BBMDetailActivity.TPYE_SEEKHELP, BBMDetailActivity.TPYE_NOTSKILL, BBMDetailActivity.TPYE_SKILL};
		// Types 1, 2 and 3 map to seek-help, non-skill and skill, and gid becomes the id extra:
		// gid=42&type=2 opens TPYE_NOTSKILL with id 42.
		for (int t = 1; t <= 3; t++) {
			Intent detail = open("bbm_detail?gid=4" + t + "&type=" + t);
			assertEquals(BBMDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(detailType[t - 1], detail.getStringExtra(BBMDetailActivity.TPYE));
			assertEquals("4" + t, detail.getStringExtra("id"));
		}
		// Every link was routed, so none is left unrouted.
		assertTrue(AppFactory.instance().getUnroutedPages().isEmpty());
	}

	private BBMDetailActivity detail() {
		BBMInfo post = new BBMInfo();
		// Author 5 is opened directly, without a fetch.
		post.help_id = 9;
		post.subject = "Lost key";
		post.author = new BBMInfo.Author();
		post.author.user_id = 5;
		post.author.user_name = "Ann";
		Intent intent = new Intent(app, BBMDetailActivity.class)
				.putExtra(BBMDetailActivity.TPYE, BBMDetailActivity.TPYE_SEEKHELP)
				.putExtra("bbm_info", post);
		return Robolectric.buildActivity(BBMDetailActivity.class, intent).setup().get();
	}

	@Test
	public void avatarOpensInfoPageOnlyWhenPptInfotiaoIsTrue() {
		init("false");
		// With ppt_infotiao false the avatar tap opens nothing. With true it opens the configured
		// info page, with the author's id as both id and uid.
		detail().findViewById(R.id.bbm_detail_headimg).performClick();
		assertTrue(AppFactory.instance().getUnroutedPages().isEmpty());

		init("true");
		detail().findViewById(R.id.bbm_detail_headimg).performClick();
		assertEquals(Arrays.asList("cmp://com.nd.social.userinfo/info?id=5&uid=5"), AppFactory.instance().getUnroutedPages());
	}

	@Test
	public void pageEventReachesThePlatform() {
		init("false");
		// Opening a seek-help detail sends an onPageStart page event with this page id.
		detail();
		boolean found = false;
		for (AppFactory.Event e : AppFactory.instance().getEvents()) {
			found |= "statistic_page".equals(e.name) && "onPageStart".equals(e.param.get("event"))
					&& "social_ndbbmv1_page_review_BBMHelpInfo".equals(e.param.get("page_id"));
		}
		assertTrue(found);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void i18nTablesAnswerAsTheySay() {
		Map<String, Object> root = new G_react_app_i18n_en().createMap();
		// Five tables in this order. Four of them are equal, with 52 entries each, and the rank
		// table has 21.
		assertEquals(Arrays.asList("el-channel-rn", "el-learningcard-rn", "el-rank-rn", "el-showwindow-rn", "el-tag-rn"),
				new ArrayList<>(root.keySet()));
		Map<String, Object> channel = (Map<String, Object>) root.get("el-channel-rn");
		Map<String, Object> rank = (Map<String, Object>) root.get("el-rank-rn");
		assertEquals(52, channel.size());
		assertEquals(21, rank.size());
		assertEquals(channel, root.get("el-learningcard-rn"));
		assertEquals(channel, root.get("el-showwindow-rn"));
		assertEquals(channel, root.get("el-tag-rn"));
		assertEquals("Subscribe", channel.get("Sub"));
		// Values are kept exactly, including the leading space, the trailing space and the
		// full-width exclamation mark.
		assertEquals(" Course", channel.get("course"));
		assertEquals("No content\uff01", channel.get("noDataTip"));
		assertEquals("h", rank.get("hour"));
		assertEquals("My ranking ", rank.get("myRank"));
		// a new tree each call
		channel.clear();
		assertEquals(52, ((Map<String, Object>) new G_react_app_i18n_en().createMap().get("el-channel-rn")).size());
	}
}
