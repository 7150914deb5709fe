/*
 * Robolectric tests drive the board's main screen against a BoardServer that setUp starts fresh
 * for each test. Posts are created through Server before open() launches MainActivity by its page
 * route. Helpers then find the campus or own-posts tab, read each list's rows as drawn, and tap
 * rows to capture the intent they start. Loads finish asynchronously, so each check first waits on
 * a TestHost.await condition. Some tests change the shared singletons Component.mPropertyMap and
 * BBMObservable to redirect a load or to force a reload.
 */
package com.nd.sdp.android.module.bbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import boardservice.BoardServer;
import com.nd.sdp.android.module.bbm.activity.BBMDetailActivity;
import com.nd.sdp.android.module.bbm.activity.MainActivity;
import com.nd.sdp.android.module.bbm.activity.PublishActivity;
import com.nd.sdp.android.module.bbm.activity.PublishSkillActivity;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.config.Component;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;
import com.nd.sdp.android.module.bbm.fragment.MainTabFragment;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Its shadow records the activities started and the popups shown, which open(), tap() and the
	 * popup tests read back.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private BoardServer server;
	/**
	 * Stays null until open() runs, so tearDown only winds down an activity when a test actually
	 * opened one.
	 */
	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() {
		server = TestHost.start();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// The activity is torn down before the server stops, so no load is still aimed at a
			// stopped server.
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	/** kind 0 seek-help, 1 goods, 2 skill. */
	private static void post(int kind, String subject) throws Exception {
		// Only the subject is filled in. Kind 1 also sets sale_type 1, and any kind other than 0
		// or 1 (2, or even 5) goes through addSkill.
		BBMInfo form = new BBMInfo();
		form.subject = subject;
		if (kind == 0) {
			new Server().submitHelp(form);
		} else if (kind == 1) {
			form.sale_type = 1;
			new Server().submitSale(form);
		} else {
			new Server().addSkill(form);
		}
	}

	private MainActivity open() {
		// goPage starts the routed intent on the application; getNextStartedActivity takes that
		// intent from the queue so the activity is built with whatever extras the route added.
		AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.bbm.nd-bbm-component/bbm_main");
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		return controller.get();
	}

	/**
	 * A MainTabFragment with arguments is treated as the own-posts board and one without as the
	 * campus board. The first tab that matches wins, and the list fragment is found by its type
	 * tag in that tab's child manager. Throws if no tab matches.
	 */
	private static MainListFragment fragment(MainActivity a, boolean mine, String type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainTabFragment && (f.getArguments() != null) == mine) {
				return (MainListFragment) f.getChildFragmentManager().findFragmentByTag(type);
			}
		}
		throw new AssertionError("no board");
	}

	private static ListView list(MainActivity a, boolean mine, String type) {
		return fragment(a, mine, type).getView().findViewById(R.id.main_list_lv);
	}

	/** "subject / author" of each row, as drawn. */
	private static List<String> rows(ListView lv) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row, so the text shown comes
			// from the adapter's current data.
			View row = lv.getAdapter().getView(i, null, lv);
			rows.add(((TextView) row.findViewById(R.id.main_list_item_subject)).getText() + " / "
					+ ((TextView) row.findViewById(R.id.main_list_item_author)).getText());
		}
		return rows;
	}

	private Intent tap(ListView lv, int position) {
		// The position is passed as the id too. Reading the next started activity removes it from
		// the shadow's queue, so each tap sees only its own intent.
		lv.performItemClick(null, position, position);
		return shadowOf(app).getNextStartedActivity();
	}

	private static Drawable arrow(MainActivity a) {
		// Index 2 of getCompoundDrawables is the right-hand drawable, the arrow beside the title.
		return ((TextView) a.findViewById(R.id.titlelayout_title_tv)).getCompoundDrawables()[2];
	}

	private static boolean is(Drawable d, MainActivity a, int res) {
		// Each getDrawable call returns a new instance, so the two are compared by ConstantState,
		// which drawables loaded from the same resource share.
		return d.getConstantState().equals(a.getResources().getDrawable(res).getConstantState());
	}

	@Test
	public void campusBoardListsSeekHelpAndBothSaleKindsAndOpensDetail() throws Exception {
		// Three posts: kind 2 (skill) appears in the sale list beside the goods post, so the sale
		// list expects 2 rows and the help list 1.
		post(0, "Need a ladder");
		post(1, "Old bike");
		post(2, "Guitar lessons");
		MainActivity a = open();
		ListView help = list(a, false, MainListFragment.TYPE_SEEKHELP);
		ListView sale = list(a, false, MainListFragment.TYPE_SELL);
		TestHost.await(() -> help.getCount() == 1 && sale.getCount() == 2);
		assertEquals(Arrays.asList("Need a ladder / Tester"), rows(help));
		// The later post is listed first, so row 0 of the sale list is the skill and row 1 the
		// goods post, which is why the taps below expect TPYE_SKILL, then TPYE_NOTSKILL.
		assertEquals(Arrays.asList("Guitar lessons / Tester", "Old bike / Tester"), rows(sale));

		a.findViewById(R.id.main_tab_sell).performClick();
		// Switching to the sell tab hides the seek-help list rather than removing it, so its
		// ListView can still be tapped below.
		TestHost.await(() -> fragment(a, false, MainListFragment.TYPE_SEEKHELP).isHidden());
		assertFalse(fragment(a, false, MainListFragment.TYPE_SELL).isHidden());

		Intent i = tap(help, 0);
		assertEquals(BBMDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(BBMDetailActivity.TPYE_SEEKHELP, i.getStringExtra(BBMDetailActivity.TPYE));
		assertEquals("Need a ladder", ((BBMInfo) i.getSerializableExtra("bbm_info")).subject);
		assertEquals(BBMDetailActivity.TPYE_SKILL, tap(sale, 0).getStringExtra(BBMDetailActivity.TPYE));
		i = tap(sale, 1);
		assertEquals(BBMDetailActivity.TPYE_NOTSKILL, i.getStringExtra(BBMDetailActivity.TPYE));
		assertEquals("Old bike", ((BBMInfo) i.getSerializableExtra("bbm_info")).subject);
	}

	@Test
	public void emptyListSaysSo() {
		MainActivity a = open();
		View empty = fragment(a, false, MainListFragment.TYPE_SEEKHELP).getView().findViewById(R.id.main_list_empty);
		TestHost.await(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(a.getString(R.string.bbm_main_list_empty), ((TextView) empty).getText().toString());
	}

	@Test
	public void titlePopupSwitchesToOwnPostsAndBack() throws Exception {
		// The first two posts are authored by another user, so the own-posts board should show
		// only "My help" and an empty sale list.
		TestHost.signIn(2002, "Other");
		post(0, "Their help");
		post(1, "Their bike");
		TestHost.signIn(1001, "Tester");
		post(0, "My help");
		MainActivity a = open();
		TextView title = a.findViewById(R.id.titlelayout_title_tv);

		title.performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_shadow).getVisibility());
		assertTrue(is(arrow(a), a, R.drawable.bbm_jiantoutop));
		popup.getContentView().findViewById(R.id.mian_title_mypusbbm).performClick();
		assertFalse(popup.isShowing());
		assertEquals(a.getString(R.string.bbm_main_mybbm), title.getText().toString());
		assertTrue(is(arrow(a), a, R.drawable.bbm_jiantoubottom));
		assertEquals(View.GONE, a.findViewById(R.id.main_shadow).getVisibility());
		// Choosing own posts adds a second tab beside the campus one; waiting for two fragments
		// ensures the list lookups below find it.
		TestHost.await(() -> a.getSupportFragmentManager().getFragments().size() == 2);
		ListView mine = list(a, true, MainListFragment.TYPE_SEEKHELP);
		ListView mySale = list(a, true, MainListFragment.TYPE_SELL);
		// The own sale list has no rows, so its visible empty view is the only sign that its load
		// has finished.
		TestHost.await(() -> mine.getCount() == 1 && fragment(a, true, MainListFragment.TYPE_SELL)
				.getView().findViewById(R.id.main_list_empty).getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("My help / Tester"), rows(mine));
		assertEquals(0, mySale.getCount());

		title.performClick();
		popup.getContentView().findViewById(R.id.mian_title_campusbbm).performClick();
		// Going back to campus hides the own-posts tab, and the campus help list still holds both
		// users' help posts.
		TestHost.await(() -> fragment(a, true, MainListFragment.TYPE_SEEKHELP).getParentFragment().isHidden());
		assertEquals(a.getString(R.string.bbm_main_campusbbm), title.getText().toString());
		assertEquals(2, list(a, false, MainListFragment.TYPE_SEEKHELP).getCount());
	}

	@Test
	public void recreatedBoardKeepsOneCopyOfEachTab() {
		MainActivity a = open();
		a.findViewById(R.id.titlelayout_title_tv).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mian_title_mypusbbm).performClick();
		TestHost.await(() -> a.getSupportFragmentManager().getFragments().size() == 2);
		// After recreation, await(() -> true) only lets pending work run once before the fragments
		// are counted, so duplicated tabs would show up as a size above 2.
		MainActivity b = controller.recreate().get();
		TestHost.await(() -> true);
		List<Fragment> tabs = b.getSupportFragmentManager().getFragments();
		assertEquals(2, tabs.size());
		assertFalse(tabs.get(0).isHidden()); // the campus board, as the title says again
		assertTrue(tabs.get(1).isHidden());
	}

	@Test
	public void publishButtonOpensTheThreeForms() {
		MainActivity a = open();
		int[] ids = {R.id.main_func_seekhelp, R.id.main_func_sell, R.id.main_func_skill};
		for (int k = 0; k < 3; k++) {
			// Menu item 1 opens the publish chooser dialog. Options 0 and 1 start PublishActivity
			// with publish_type 1 and 2 (k + 1), option 2 starts PublishSkillActivity, and every
			// choice closes the dialog.
			shadowOf(a).clickMenuItem(1);
			ShadowDialog.getLatestDialog().findViewById(ids[k]).performClick();
			Intent i = shadowOf(app).getNextStartedActivity();
			if (k < 2) {
				assertEquals(PublishActivity.class.getName(), i.getComponent().getClassName());
				assertEquals(k + 1, i.getIntExtra("publish_type", 0));
			} else {
				assertEquals(PublishSkillActivity.class.getName(), i.getComponent().getClassName());
			}
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void permissionsAreAskedThroughTheHelper() {
		MainActivity a = open();
		// Only the last permission request is read, so all three permissions must be asked for in
		// that one call.
		List<String> asked = Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions);
		assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)));
	}

	@Test
	public void failedLoadShowsServiceMessageAndKeepsList() throws Exception {
		post(0, "Need a ladder");
		MainActivity a = open();
		ListView help = list(a, false, MainListFragment.TYPE_SEEKHELP);
		TestHost.await(() -> help.getCount() == 1);
		// Sends the next load to a path the server does not know. The notify asks only the
		// seek-help list to reload, and the server's error text must surface as the toast while
		// the rows already shown stay.
		Component.mPropertyMap.put("bbm_service_url", server.baseUrl() + "gone/");
		BBMObservable.getInstance().setChanged();
		BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SEEKHELP);
		TestHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("no such address: GET /gone/helps", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Need a ladder / Tester"), rows(help));
	}

	@Test
	public void listReloadsOnlyWhenToldItsOwnType() throws Exception {
		MainActivity a = open();
		ListView help = list(a, false, MainListFragment.TYPE_SEEKHELP);
		ListView sale = list(a, false, MainListFragment.TYPE_SELL);
		View saleEmpty = fragment(a, false, MainListFragment.TYPE_SELL).getView().findViewById(R.id.main_list_empty);
		TestHost.await(() -> saleEmpty.getVisibility() == View.VISIBLE);
		// Both posts are added after the first load, so neither list changes until it is told to
		// reload.
		post(0, "New help");
		post(2, "New skill");
		BBMObservable.getInstance().setChanged();
		BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);
		TestHost.await(() -> sale.getCount() == 1);
		// The sleep plus one more await gives a stray seek-help reload time to land; help still at
		// 0 shows only the sale list reloaded.
		Thread.sleep(300);
		TestHost.await(() -> true);
		assertEquals(0, help.getCount());
		BBMObservable.getInstance().setChanged();
		BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SEEKHELP);
		TestHost.await(() -> help.getCount() == 1);
	}
}
