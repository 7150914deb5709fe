/*
 * Robolectric tests drive PublishActivity for seek-help posts (publish_type 1) and sale posts
 * (publish_type 2) against a fresh BoardServer. An observer on BBMObservable records each
 * announced type: "0" after a seek-help send and "1" after a sale send. open() builds the activity
 * from an intent carrying the type and an optional post to edit, and then the tests fill fields
 * and tap options. sent() and returned() fire menu item 1 and read back the post from the detail
 * intent or the activity result. Pictures are PNGs written to a temporary folder and handed back
 * as picker results, and two upload tests swap the service URL in config.Component.mPropertyMap
 * and restore it.
 */
package com.nd.sdp.android.module.bbm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.*;
import android.os.*;
import android.view.View;
import android.widget.*;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.sdp.android.module.bbm.activity.*;
import com.nd.sdp.android.module.bbm.adapter.MyPhotosAdapter;
import com.nd.sdp.android.module.bbm.bean.*;
import com.nd.sdp.android.module.bbm.dao.UploadFileDao;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import boardservice.BoardServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private BoardServer server;
	/**
	 * Filled per test by the observer, which setUp adds to the shared BBMObservable and tearDown
	 * removes so it hears nothing from other tests.
	 */
	private final List<Object> told = new ArrayList<>();
	private final Observer observer = (o, type) -> told.add(type);

	@Before
	public void setUp() {
		server = TestHost.start();
		BBMObservable.getInstance().addObserver(observer);
	}

	@After
	public void tearDown() {
		BBMObservable.getInstance().deleteObserver(observer);
		server.stop();
	}

	@Test
	public void newSeekHelpPostWithEachReward() {
		// Each row is {reward option id, expected reward_type, amount}; an amount of 0 means
		// nothing is typed and reward_value 0 is expected. For example {flower, 3, 7} types "7"
		// and expects reward_type 3 and reward_value 7.
		int[][] rewards = {{R.id.tv_reward_money, 1, 50}, {R.id.tv_reward_flower, 3, 7},
				{R.id.tv_reward_dinnering, 2, 0}, {R.id.tv_reward_interview, 4, 0}};
		for (int[] r : rewards) {
			PublishActivity a = open(1, null);
			fill(a, "help " + r[1]);
			tap(a, r[0]);
			if (r[2] > 0) {
				text(a, R.id.edt_reward_count, "" + r[2]);
				// The unit label depends on the reward type: one text for type 1 and another for
				// type 3.
				assertEquals(r[1] == 1 ? "元" : "朵", text(a, R.id.tv_reward_unit));
			}
			tap(a, R.id.tv_one_month_limit);
			BBMInfo p = sent(a, "TPYE_SEEKHELP");
			assertEquals(r[1], p.reward_type);
			assertEquals(r[2], p.reward_value);
			// A one-month expiry is checked against a range of days rather than one exact count.
			assertTrue(p.expire_day >= 28 && p.expire_day <= 31);
		}
		// Four seek-help sends, four "0" announcements.
		assertEquals(Arrays.asList("0", "0", "0", "0"), told);
	}

	@Test
	public void newSalePostWithEachPrice() {
		// Same layout as the reward table: {price option id, price_type, amount}, with only the
		// money option typing a value.
		int[][] prices = {{R.id.tv_sell_money, 1, 30}, {R.id.tv_sell_interview, 2, 0}, {R.id.tv_sell_free, 3, 0}};
		for (int[] r : prices) {
			PublishActivity a = open(2, null);
			fill(a, "sale " + r[1]);
			tap(a, r[0]);
			if (r[2] > 0) {
				text(a, R.id.edt_sell_count, "" + r[2]);
			}
			tap(a, R.id.tv_three_month_limit);
			BBMInfo p = sent(a, "TPYE_NOTSKILL");
			assertEquals(r[1], p.price_type);
			assertEquals(r[2], p.price_value);
			assertTrue(p.expire_day >= 88 && p.expire_day <= 93);
		}
		assertEquals(Arrays.asList("1", "1", "1"), told);
	}

	/**
	 * Yesterday is refused with the date-wrong toast and the field stays empty. Adding 11 days to
	 * yesterday gives a date 10 days ahead, which is shown as yyyy-MM-dd and becomes the start of
	 * expire_time.
	 */
	@Test
	public void customExpiryFromTheCalendarRefusesAPastDate() {
		PublishActivity a = open(1, null);
		fill(a, "custom");
		tap(a, R.id.tv_reward_dinnering);
		tap(a, R.id.tv_custom_limit);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		pickDate(a, c);
		assertEquals(a.getString(R.string.bbm_publish_date_wrong), toast());
		assertEquals("", text(a, R.id.tv_input_limit));
		c.add(Calendar.DAY_OF_MONTH, 11);
		pickDate(a, c);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		assertEquals(date, text(a, R.id.tv_input_limit));
		assertTrue(sent(a, "TPYE_SEEKHELP").expire_time.startsWith(date));
	}

	@Test
	public void keywordSuggestionsTappedOnAndOffPlusATypedOne() throws Exception {
		// Two keywords come from help posts and one from a sale post; a seek-help form lists only
		// the two help keywords.
		seed(false, "math", "physics");
		seed(true, "book");
		PublishActivity a = open(1, null);
		GridView gv = a.findViewById(R.id.gv_keywords);
		assertEquals(2, gv.getAdapter().getCount());
		// Cell 0 is tapped once (yellow, selected) and cell 1 is tapped twice (grey, off). The
		// typed "chem" replaces the "k" that fill() wrote, so the keywords sent are "math" then
		// "chem".
		assertEquals(a.getColor(R.color.bbm_yellow), tapKeyword(gv, 0).getCurrentTextColor());
		tapKeyword(gv, 1);
		assertEquals(a.getColor(R.color.bbm_grey), tapKeyword(gv, 1).getCurrentTextColor());
		fill(a, "keywords");
		text(a, R.id.et_input_keyword, "chem");
		tap(a, R.id.tv_reward_interview);
		tap(a, R.id.tv_one_month_limit);
		assertEquals(Arrays.asList("math", "chem"), TestHost.names(sent(a, "TPYE_SEEKHELP").keywords));
	}

	@Test
	public void picturesPickedUploadedRemovedAndSent() throws Exception {
		PublishActivity a = open(2, null);
		tap(a, R.id.im_select_photo);
		pick(a, image("a"), image("b"));
		// Idles the main looper for 1.6 seconds so that delayed work after the pick runs before
		// the grid is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		GridView gv = a.findViewById(R.id.gv_my_selected_photos);
		assertEquals(View.VISIBLE, gv.getVisibility());
		MyPhotosAdapter ad = (MyPhotosAdapter) gv.getAdapter();
		// Two pictures plus the trailing add cell make 3 items.
		assertEquals(3, ad.getCount());
		gv.performItemClick(null, 2, 2); // the add cell
		// peek leaves the picker intent queued so pick() can consume it; its PICKER_CONFIG lists
		// the pictures already chosen.
		List<String> all = new ArrayList<>(((PickerConfig) shadowOf(a).peekNextStartedActivity()
				.getSerializableExtra("PICKER_CONFIG")).getChooseImages());
		assertEquals(2, all.size());
		// 2 chosen plus 7 new make 9, and with 9 pictures no add cell follows.
		for (int i = 0; i < 7; i++) {
			all.add(image("c" + i));
		}
		pick(a, all.toArray(new String[0]));
		assertEquals(9, ad.getCount()); // no add cell at 9
		// Waits until the last picture has uploaded and the first has a server component_id.
		TestHost.await(() -> ((Component) ad.getItem(8)).getLocalStatus() == Component.LocalStatus.Uploaded
				&& ((Component) ad.getItem(0)).component_id > 0);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "xybbm").list().length >= 9);
		ad.getView(0, null, gv).findViewById(R.id.bbm_photo_item_remove).performClick();
		// Removing one of the 9 brings the add cell back: 8 pictures plus the add cell.
		assertEquals(9, ad.getCount()); // 8 and the add cell
		gv.performItemClick(null, 8, 8);
		all = new ArrayList<>(((PickerConfig) shadowOf(a).peekNextStartedActivity()
				.getSerializableExtra("PICKER_CONFIG")).getChooseImages());
		assertEquals(8, all.size());
		// Answers the picker with 7 of the 8 paths, dropping the first, which leaves 7 pictures
		// plus the add cell.
		pick(a, all.subList(1, 8).toArray(new String[0])); // one unchecked
		assertEquals(8, ad.getCount());
		fill(a, "photos");
		tap(a, R.id.tv_sell_free);
		tap(a, R.id.tv_one_month_limit);
		BBMInfo p = sent(a, "TPYE_NOTSKILL");
		assertEquals(1, p.has_image);
		assertEquals(7, p.components.size());
		assertNotNull(p.components.get(0).cs_url);
	}

	@Test
	public void editHelpPostOpensFilledAndReturnsToDetail() throws Exception {
		// Seeds, through UploadFileDao, a seek-help post with a money reward of 100, one uploaded
		// picture and keyword "own", then opens it for editing.
		BBMInfo f = form("own");
		f.reward_type = 1;
		f.reward_value = 100;
		f.has_image = 1;
		f.components = new ArrayList<>(Arrays.asList(new UploadFileDao().uploadPic(new File(image("e")))));
		BBMInfo post = new UploadFileDao().submitHelp(f);
		PublishActivity a = open(1, post);
		assertEquals("seed", text(a, R.id.et_input_title));
		assertEquals("100", text(a, R.id.edt_reward_count));
		assertEquals("元", text(a, R.id.tv_reward_unit));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_custom_limit).getVisibility());
		assertEquals(post.expire_time.substring(0, 10), text(a, R.id.tv_input_limit));
		// One picture plus the add cell.
		assertEquals(2, ((GridView) a.findViewById(R.id.gv_my_selected_photos)).getAdapter().getCount());
		assertEquals(a.getColor(R.color.bbm_yellow), keyword(a.findViewById(R.id.gv_keywords), 0).getCurrentTextColor());
		text(a, R.id.et_input_title, "edited");
		BBMInfo back = returned(a);
		assertEquals(post.help_id, back.help_id);
		assertEquals("edited", back.subject);
		assertEquals(Arrays.asList("own"), TestHost.names(back.keywords));
		assertEquals(post.components.get(0).component_id, back.components.get(0).component_id);
		// Only the edit's send is announced; posts seeded directly through UploadFileDao add
		// nothing to told.
		assertEquals(Arrays.asList("0"), told);
	}

	@Test
	public void editSalePostUpdatesIt() throws Exception {
		BBMInfo f = form("old");
		f.price_type = 1;
		f.price_value = 12;
		BBMInfo post = new UploadFileDao().submitSale(f);
		PublishActivity a = open(2, post);
		assertEquals("12", text(a, R.id.edt_sell_count));
		text(a, R.id.edt_sell_count, "15");
		BBMInfo back = returned(a);
		assertEquals(post.sale_id, back.sale_id);
		assertEquals(15, back.price_value);
	}

	@Test
	public void checksInOrderWithTheirMessages() {
		PublishActivity a = open(1, null);
		ConnectivityManager cm = (ConnectivityManager) a.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		String expiry = "请填写有效期";
		// says[i] is the toast the i-th send must show, and mends[i] then fixes just that problem,
		// so the next send fails at the next check. The order is title, content, reward choice,
		// reward amount, expiry twice (the custom limit with no date still counts as missing),
		// keyword, and network.
		String[] says = {a.getString(R.string.bbm_publish_empty_title), a.getString(R.string.bbm_publish_empty_content),
				"请填写报酬", a.getString(R.string.bbm_publish_must_input_number), expiry, expiry, "请填写关键字",
				a.getString(R.string.common_network_not_available)};
		Runnable[] mends = {() -> text(a, R.id.et_input_title, "t"), () -> text(a, R.id.et_input_content, "c"),
				() -> tap(a, R.id.tv_reward_money), () -> text(a, R.id.edt_reward_count, "5"),
				() -> tap(a, R.id.tv_custom_limit), () -> {
					tap(a, R.id.tv_limit_cancel);
					tap(a, R.id.tv_one_month_limit);
				},
				() -> text(a, R.id.et_input_keyword, "k"), () -> shadowOf(cm).setActiveNetworkInfo(net)};
		for (int i = 0; i < says.length; i++) {
			// The network is cut only before the last check, so the earlier checks run with a
			// connection; mends[7] restores the saved NetworkInfo.
			if (i == 7) {
				shadowOf(cm).setActiveNetworkInfo(null);
			}
			send(a);
			assertEquals(says[i], toast());
			mends[i].run();
		}
		// With every check passed the post is sent, keeping the amount of 5 typed during the
		// fourth mend.
		assertEquals(5, sent(a, "TPYE_SEEKHELP").reward_value);

		// A sale post with the money option but no price fails the same number check.
		PublishActivity s = open(2, null);
		fill(s, "sale");
		tap(s, R.id.tv_sell_money);
		send(s);
		assertEquals(s.getString(R.string.bbm_publish_must_input_number), toast());
	}

	@Test
	public void daysBetweenCountsCalendarDays() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Only calendar dates count: 10:00 on the 10th to 23:59:59 on the 15th is 5, and 08:00 on
		// the 12th back to 09:00 on the 10th is -2 even though only 47 hours separate them.
		assertEquals(5, PublishActivity.daysBetween(f.parse("2024-03-10 10:00:00"), f.parse("2024-03-15 23:59:59")));
		assertEquals(-2, PublishActivity.daysBetween(f.parse("2024-03-12 08:00:00"), f.parse("2024-03-10 09:00:00")));
	}

	@Test
	public void expiryHighlightOnEdit() {
		int yellow = RuntimeEnvironment.getApplication().getColor(R.color.bbm_yellow);
		// days[i] is the expiry offset from today and lit[i] the preset expected in yellow: +1
		// selects one month, +3 selects three months, +2 and +10 show the custom section with the
		// date, and -1 lights nothing and hides the custom section.
		int[] days = {1, 3, 2, 10, -1};
		int[] lit = {R.id.tv_one_month_limit, R.id.tv_three_month_limit, 0, 0, 0};
		for (int i = 0; i < days.length; i++) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, days[i]);
			BBMInfo info = form("x");
			info.expire_time = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 12:00:00";
			PublishActivity a = open(1, info);
			boolean custom = days[i] == 2 || days[i] == 10;
			assertEquals(custom ? View.VISIBLE : View.GONE, a.findViewById(R.id.ll_custom_limit).getVisibility());
			assertEquals(custom ? info.expire_time.substring(0, 10) : "", text(a, R.id.tv_input_limit));
			for (int id : new int[]{R.id.tv_one_month_limit, R.id.tv_three_month_limit}) {
				assertEquals(id == lit[i], ((TextView) a.findViewById(id)).getCurrentTextColor() == yellow);
			}
		}
	}

	@Test
	public void ownKeywordsComeFirstAndSelectedOnEdit() throws Exception {
		// Seeds 17 keywords: a, b and k01 to k15.
		List<String> many = new ArrayList<>(Arrays.asList("a", "b"));
		for (int i = 1; i <= 15; i++) {
			many.add(String.format("k%02d", i));
		}
		seed(false, many.toArray(new String[0]));
		PublishActivity a = open(1, form("a", "b", "c"));
		GridView gv = a.findViewById(R.id.gv_keywords);
		// Editing a post with a, b and c shows those three first, and then seeded keywords not
		// already listed, ending at k13, for 16 cells in all.
		assertEquals(16, gv.getAdapter().getCount());
		assertEquals("c", ((Keyword) gv.getAdapter().getItem(2)).name);
		assertEquals("k13", ((Keyword) gv.getAdapter().getItem(15)).name);
		int grey = a.getColor(R.color.bbm_grey);
		assertEquals(a.getColor(R.color.bbm_yellow), keyword(gv, 2).getCurrentTextColor());
		assertEquals(grey, keyword(gv, 3).getCurrentTextColor());
		// Tapping a keyword the post already had deselects it.
		assertEquals(grey, tapKeyword(gv, 0).getCurrentTextColor()); // was selected
	}

	@Test
	public void failedUploadRetriedOnNextSendBehindWaitingDialog() throws Exception {
		PublishActivity a = open(1, null);
		fill(a, "retry");
		tap(a, R.id.tv_reward_interview);
		tap(a, R.id.tv_one_month_limit);
		Map<String, String> props = com.nd.sdp.android.module.bbm.config.Component.mPropertyMap;
		// put returns the previous URL, which is saved so it can be restored before the final
		// send.
		String url = props.put("bbm_service_url", "http://127.0.0.1:1/");
		tap(a, R.id.im_select_photo);
		pick(a, image("r"));
		MyPhotosAdapter ad = (MyPhotosAdapter) ((GridView) a.findViewById(R.id.gv_my_selected_photos)).getAdapter();
		Component c = (Component) ad.getItem(0);
		TestHost.await(() -> c.getLocalStatus() == Component.LocalStatus.UploadFailed);
		assertNotNull(toast());
		// Sending retries the failed upload behind a waiting dialog. The retry fails too, so the
		// dialog closes and the picture stays UploadFailed.
		send(a); // uploads again, fails again: the dialog closes
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		TestHost.await(() -> !d.isShowing());
		assertEquals(Component.LocalStatus.UploadFailed, c.getLocalStatus());
		props.put("bbm_service_url", url);
		BBMInfo p = sent(a, "TPYE_SEEKHELP");
		// After the URL is restored, the send posts the same Component whose upload had failed.
		assertEquals(c.component_id, p.components.get(0).component_id);
		assertEquals(Arrays.asList("k"), TestHost.names(p.keywords));
	}

	@Test
	public void uploadFailingWhileAnotherRunsDoesNotLeaveTheWaitingDialogStuck() throws Exception {
		PublishActivity a = open(1, null);
		fill(a, "two");
		tap(a, R.id.tv_reward_interview);
		tap(a, R.id.tv_one_month_limit);
		Map<String, String> props = com.nd.sdp.android.module.bbm.config.Component.mPropertyMap;
		String url = props.get("bbm_service_url");
		String held = image("held");
		Dialog d;
		// While this block holds the server's monitor, the first upload cannot be answered. The
		// await finds a thread waiting on that monitor, which shows the upload is in flight before
		// the URL is switched.
		synchronized (server) { // the service answers nobody until this block ends
			tap(a, R.id.im_select_photo);
			pick(a, held);
			TestHost.await(() -> Arrays.stream(ManagementFactory.getThreadMXBean().dumpAllThreads(false, false))
					.anyMatch(t -> t.getLockInfo() != null && t.getLockInfo().getIdentityHashCode() == System.identityHashCode(server)));
			props.put("bbm_service_url", "http://127.0.0.1:1/");
			tap(a, R.id.im_select_photo);
			// Re-picks the held picture along with one that will fail under the switched URL.
			pick(a, held, image("failing"));
			send(a);
			d = ShadowDialog.getLatestDialog();
			Component failing = (Component) ((GridView) a.findViewById(R.id.gv_my_selected_photos)).getAdapter().getItem(1);
			TestHost.await(() -> failing.getLocalStatus() == Component.LocalStatus.UploadFailed);
			// One upload has failed while the held one is still pending, and the waiting dialog
			// must stay open until that one ends too.
			assertTrue(d.isShowing());
			props.put("bbm_service_url", url);
		}
		// Leaving the block lets the held upload finish, which closes the dialog; the next send
		// then carries both pictures.
		TestHost.await(() -> !d.isShowing());
		assertEquals(2, sent(a, "TPYE_SEEKHELP").components.size());
	}

	private PublishActivity open(int type, BBMInfo info) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("publish_type", type);
		if (info != null) {
			i.putExtra("bbm_info", info);
		}
		PublishActivity a = Robolectric.buildActivity(PublishActivity.class, i).setup().get();
		GridView gv = a.findViewById(R.id.gv_keywords);
		// The keyword grid gets its adapter only once the keyword load is done, so the tests wait
		// for it before touching the form.
		TestHost.await(() -> gv.getAdapter() != null);
		return a;
	}

	/** Sends, waits for the detail to open and answers the post it opens with. */
	private static BBMInfo sent(PublishActivity a, String detailType) {
		send(a);
		// The activity finishes itself after a successful send, and then the detail intent it
		// started is read.
		TestHost.await(a::isFinishing);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BBMDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(detailType, next.getStringExtra(BBMDetailActivity.TPYE));
		return (BBMInfo) next.getSerializableExtra("bbm_info");
	}

	/** Sends an edit and answers the post handed back to the detail. */
	private static BBMInfo returned(PublishActivity a) {
		send(a);
		TestHost.await(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return (BBMInfo) shadowOf(a).getResultIntent().getSerializableExtra("bbm_info");
	}

	private static void send(PublishActivity a) {
		// Calls the handler directly with menu id 1, the same item the skill test clicks through
		// its shadow.
		a.onOptionsItemSelected(new RoboMenuItem(1));
	}

	private static void fill(Activity a, String title) {
		text(a, R.id.et_input_title, title);
		text(a, R.id.et_input_content, "about " + title);
		// A typed keyword is filled in too, so the keyword check passes unless a test clears it.
		text(a, R.id.et_input_keyword, "k");
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static void text(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static TextView keyword(GridView gv, int i) {
		// Each cell is a LinearLayout whose first child is the keyword text; getView inflates a
		// fresh one every call.
		return (TextView) ((LinearLayout) gv.getAdapter().getView(i, null, gv)).getChildAt(0);
	}

	private static TextView tapKeyword(GridView gv, int i) {
		TextView tv = keyword(gv, i);
		// The clicked view passed is the cell's LinearLayout, with the position also used as the
		// id.
		gv.performItemClick((View) tv.getParent(), i, i);
		return tv;
	}

	private static void pickDate(PublishActivity a, Calendar c) {
		tap(a, R.id.tv_input_limit);
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// While the calendar popup is open the window is dimmed to alpha 0.5, and confirming
		// restores it to 1.
		assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0);
		((DatePicker) w.getContentView().findViewById(R.id.bbm_calendar_picker))
				.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		w.getContentView().findViewById(R.id.bbm_calendar_confirm).performClick();
		assertEquals(1f, a.getWindow().getAttributes().alpha, 0);
	}

	private static void pick(PublishActivity a, String... paths) {
		// Consumes the next started activity, which must be the picker launched by a tap on the
		// photo button or the add cell, and answers it with RESULT_OK and the paths as a
		// PhotoPickerResult.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS_V2",
				new PhotoPickerResult(new ArrayList<>(Arrays.asList(paths)))));
	}

	private String image(String name) throws Exception {
		File f = tmp.newFile(name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A blank 40 by 30 bitmap saved as PNG; TemporaryFolder deletes the file after the
			// test.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	private static BBMInfo form(String... words) {
		BBMInfo f = new BBMInfo();
		// Baseline fields that each test changes where it needs to: interview reward type 4,
		// price_type 2, sale_type 1 and expire_day 10, plus the given keywords.
		f.subject = "seed";
		f.content = "seed";
		f.reward_type = 4;
		f.price_type = 2;
		f.sale_type = 1;
		f.expire_day = 10;
		f.keywords = TestHost.keywords(words);
		return f;
	}

	private static void seed(boolean sale, String... words) throws Exception {
		// The post returned is discarded; sale chooses submitSale over submitHelp, which decides
		// which form type offers these keywords.
		BBMInfo unused = sale ? new UploadFileDao().submitSale(form(words)) : new UploadFileDao().submitHelp(form(words));
	}
}
