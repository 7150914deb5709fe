/*
 * Robolectric tests for the post detail page, run against a BoardServer that TestHost starts
 * before each test and that is stopped after it. Posts are built with post and pictures and stored
 * through Server. The page is then opened either from an Intent carrying the BBMInfo or through a
 * cmp link, which makes it fetch the post by id. Every test also observes BBMObservable and
 * collects the notified type codes in told, so list-refresh notifications can be checked.
 */
package com.nd.sdp.android.module.bbm;

import static com.nd.sdp.android.module.bbm.activity.BBMDetailActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerActivity;
import com.nd.sdp.android.module.bbm.activity.*;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.Component;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import javax.imageio.ImageIO;

import boardservice.BoardServer;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so told starts empty every time.
	 */
	private final List<Object> told = new ArrayList<>();
	private final Observer observer = (o, arg) -> told.add(arg);
	private BoardServer server;

	@Before
	public void setUp() {
		server = TestHost.start();
		// Registered before any page opens and removed in tearDown, so the shared singleton holds
		// no observer from an earlier test.
		BBMObservable.getInstance().addObserver(observer);
	}

	@After
	public void tearDown() {
		BBMObservable.getInstance().deleteObserver(observer);
		server.stop();
	}

	/**
	 * expire_day is in days, keywords go through TestHost.keywords, and author is an empty Author
	 * rather than null.
	 */
	private static BBMInfo post(String subject, String content, int days, String... keywords) {
		BBMInfo f = new BBMInfo();
		f.subject = subject;
		f.content = content;
		f.expire_day = days;
		f.keywords = TestHost.keywords(keywords);
		f.components = new ArrayList<>();
		f.author = new BBMInfo.Author();
		return f;
	}

	/**
	 * Each url becomes one Component with cs_url set, appended in order.
	 */
	private static BBMInfo pictures(BBMInfo f, String... urls) {
		for (String u : urls) {
			Component c = new Component();
			c.cs_url = u;
			f.components.add(c);
		}
		return f;
	}

	/**
	 * Seek-help post with a reward value of 200 of the given reward type. It returns what
	 * submitHelp gives back, whose ids and times the tests compare.
	 */
	private BBMInfo help(String subject, int rewardType, String... keywords) throws Exception {
		BBMInfo f = post(subject, "Calculus\nhomework", 30, keywords);
		f.reward_type = rewardType;
		f.reward_value = 200;
		return new Server().submitHelp(f);
	}

	private BBMInfo sale(int saleType, String... keywords) throws Exception {
		BBMInfo f = post("Old bike", "Runs well", 5, keywords);
		f.sale_type = saleType;
		f.price_type = 1;
		f.price_value = 50;
		// sale_type 2 is stored through addSkill, any other value through submitSale.
		return saleType == 2 ? new Server().addSkill(f) : new Server().submitSale(f);
	}

	private BBMDetailActivity open(BBMInfo info, String type) {
		// Opens the page straight from a BBMInfo extra, so nothing is fetched.
		return open(new Intent(app, BBMDetailActivity.class).putExtra("bbm_info", info).putExtra(TPYE, type));
	}

	private static BBMDetailActivity open(Intent intent) {
		// setup() drives the activity through create, start, resume and visible.
		return Robolectric.buildActivity(BBMDetailActivity.class, intent).setup().get();
	}

	private BBMDetailActivity link(Object gid, int type) {
		// The cmp link is routed by AppFactory, which starts an activity on the application. That
		// started Intent is then built into a real activity.
		AppFactory.instance().goPage(app, "cmp://" + TestHost.BBM + "/bbm_detail?gid=" + gid + "&type=" + type);
		return open(shadowOf(app).getNextStartedActivity());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View cell(BBMDetailActivity a, int position) {
		GridView g = a.findViewById(R.id.bbm_detail_gridview);
		// Asks the adapter for a fresh view of one cell rather than a laid-out child, so cells can
		// be checked without layout.
		return g.getAdapter().getView(position, null, g);
	}

	private static void menu(BBMDetailActivity a, int item) {
		((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
	}

	/** The ChatLinkActivity intent started 500 ms after the chat page was asked for. */
	private Intent chatLink() {
		// The chat link is posted with a delay, so nothing may have started yet. The main looper
		// is then advanced 500 ms before the Intent is taken.
		assertNull(shadowOf(app).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatLinkActivity.class.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void showsSeekHelpFetchedByLink() throws Exception {
		// Opened by link, the page loads the post from the server, so the title is awaited before
		// the other fields are checked.
		BBMInfo f = post("Need a tutor", "Calculus\nhomework", 30);
		f.reward_type = 1;
		f.reward_value = 200;
		BBMInfo h = new Server().submitHelp(pictures(f, "file:///x.png"));
		BBMDetailActivity a = link(h.help_id, 1);
		TestHost.await(() -> text(a, R.id.bbm_detail_title).equals("Need a tutor"));
		assertEquals("Tester", text(a, R.id.bbm_detail_name));
		assertEquals(h.create_time, text(a, R.id.bbm_detail_createtime));
		assertEquals("Calculus\nhomework", text(a, R.id.bbm_detail_content));
		// reward_type 1 shows reward_value as money: 200 gives 报酬：200元.
		assertEquals("报酬：200元", text(a, R.id.bbm_detail_reward));
		// Thirty days left shows the date part, the first ten characters of expire_time. In
		// rewardPriceAndExpiryBranches eight days give a date and seven give a count.
		assertEquals("有效期：至 " + h.expire_time.substring(0, 10), text(a, R.id.bbm_detail_expire_day));
		GridView g = a.findViewById(R.id.bbm_detail_gridview);
		// Two columns even for a single picture.
		assertEquals(2, g.getNumColumns());
		assertEquals(1, g.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bbm_detail_transpond).getVisibility());
	}

	@Test
	public void showsSaleFromListRowWithAvatarAndFourPictures() throws Exception {
		File png = File.createTempFile("avatar", ".png");
		// A 7x3 PNG makes the avatar recognisable by its width once it is loaded.
		ImageIO.write(new BufferedImage(7, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		BBMInfo s = new Server().submitSale(pictures(post("Old bike", "Runs well", 5), "a", "b", "c", "d"));
		s.author.sex = 1;
		s.author.profile_img_url = new Server().uploadPic(png).cs_url;
		BBMDetailActivity a = open(s, TPYE_NOTSKILL);
		assertEquals(View.VISIBLE, a.findViewById(R.id.bbm_detail_sex).getVisibility());
		// sex 1 shows the bbm_sex_boy drawable.
		assertEquals(R.drawable.bbm_sex_boy, shadowOf(((ImageView) a.findViewById(R.id.bbm_detail_sex)).getDrawable()).getCreatedFromResId());
		assertEquals("有效期：剩余 5 天", text(a, R.id.bbm_detail_expire_day));
		// Four pictures give five cells: fourPicturesLeaveCellTwoBlank shows that cell 2 is an
		// invisible spacer.
		assertEquals(5, ((GridView) a.findViewById(R.id.bbm_detail_gridview)).getAdapter().getCount());
		ImageView head = a.findViewById(R.id.bbm_detail_headimg);
		// The avatar loads in the background, so the test waits until the shown bitmap is the
		// 7-pixel-wide upload.
		TestHost.await(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 7);
	}

	@Test
	public void showsSkillKeywords() throws Exception {
		// For a skill the grid lists keywords as disabled checkboxes instead of pictures; cell 1
		// holds the second keyword.
		BBMDetailActivity a = open(sale(2, "guitar", "piano"), TPYE_SKILL);
		CheckBox cb = cell(a, 1).findViewById(R.id.filter_item_cb);
		assertEquals("piano", cb.getText().toString());
		assertFalse(cb.isEnabled());
		assertEquals("我能提供的技能", text(a, R.id.bbm_detail_reward));
		assertEquals("我能提供以上技能，欢迎来找我聊聊。", text(a, R.id.bbm_detail_content));
		// With status 0 the skill shows a permanent expiry even though it was stored with five
		// days.
		assertEquals("有效期：永久", text(a, R.id.bbm_detail_expire_day));
		assertEquals("已有0人点赞", text(a, R.id.bbm_detail_praise_count));
	}

	@Test
	public void tapOnPictureOpensViewerThere() throws Exception {
		BBMDetailActivity a = open(pictures(sale(1), "u0", "u1", "u2"), TPYE_NOTSKILL);
		// Tapping cell 1 opens the viewer at position 1, with all three pictures passed along.
		cell(a, 1).performClick();
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(PhotoViewPagerActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, ((PhotoViewOptions) i.getSerializableExtra(PhotoViewPagerActivity.EXTRA_OPTIONS)).getDefaultPosition());
		assertEquals(3, ((List<?>) i.getSerializableExtra(PhotoViewPagerActivity.EXTRA_INFOS)).size());
	}

	@Test
	public void likeAndUnlikeSkill() throws Exception {
		BBMDetailActivity a = open(sale(2, "guitar"), TPYE_SKILL);
		a.findViewById(R.id.bbm_detail_praise).performClick();
		// The label change is awaited because the like reaches the server in the background.
		TestHost.await(() -> text(a, R.id.bbm_detail_praise_tv).equals("已赞"));
		assertEquals("已有1人点赞", text(a, R.id.bbm_detail_praise_count));
		a.findViewById(R.id.bbm_detail_praise).performClick();
		TestHost.await(() -> text(a, R.id.bbm_detail_praise_tv).equals("点赞"));
		assertEquals("已有0人点赞", text(a, R.id.bbm_detail_praise_count));
		// Each of the two taps notified BBMObservable once, both times with "1".
		assertEquals(List.of("1", "1"), told);
	}

	@Test
	public void chatWithAuthorSendsLink() throws Exception {
		// The post is made as user 2002 and viewed as 1001, so the chat goes to another author.
		TestHost.signIn(2002, "Alice");
		BBMInfo h = help("Tom & <Jerry>", 2);
		TestHost.signIn(1001, "Tester");
		open(h, TPYE_SEEKHELP).findViewById(R.id.bbm_detail_chat).performClick();
		// The chat page is asked for with the author's id, and AppFactory records it as unrouted.
		assertEquals(List.of("cmp://com.nd.social.im/chat?id=2002"), AppFactory.instance().getUnroutedPages());
		Intent i = chatLink();
		// The newline in the content becomes four spaces in the link text.
		assertEquals("Calculus    homework", i.getStringExtra("content"));
		Activity chat = Robolectric.buildActivity(ChatLinkActivity.class, i).setup().get();
		// ChatLinkActivity shows a dialog, and pressing send fires send_box_message to the
		// author's uid.
		ShadowDialog.getLatestDialog().findViewById(R.id.chatlink_send).performClick();
		AppFactory.Event e = AppFactory.instance().getEvents().get(AppFactory.instance().getEvents().size() - 1);
		assertEquals("send_box_message", e.name);
		assertEquals("2002", e.param.get("uid"));
		String msg = (String) e.param.get("msg");
		// The message holds the detail link with gid and type 1, and the subject's &, < and > are
		// HTML-escaped.
		assertTrue(msg, msg.contains("bbm_detail?gid=" + h.help_id + "&amp;type=1") && msg.contains("Tom &amp; &lt;Jerry&gt;"));
		// Finishing is posted, so the looper is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(chat.isFinishing());
	}

	@Test
	public void tapOutsideClosesChatLink() {
		Activity chat = Robolectric.buildActivity(ChatLinkActivity.class, new Intent().putExtra("uid", "7")).setup().get();
		// Tapping the dialog's main area finishes without sending any message.
		ShadowDialog.getLatestDialog().findViewById(R.id.chatlink_main).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(chat.isFinishing());
		assertTrue(AppFactory.instance().getEvents().stream().noneMatch(e -> "send_box_message".equals(e.name)));
	}

	@Test
	public void forwardToChosenContact() throws Exception {
		BBMInfo s = sale(1);
		open(s, TPYE_NOTSKILL).findViewById(R.id.bbm_detail_transpond).performClick();
		// Forward asks for a contact through a page opened for a result, with request code 10.
		AppFactory.PendingResult p = AppFactory.instance().getPendingResults().get(0);
		assertEquals("cmp://com.nd.social.im/contact_choose", p.pageUri.getPageUrl());
		assertEquals(10, p.listener.getRequestCode());
		// Answering with uid 3003 opens the chat with that contact and then the delayed chat link.
		AppFactory.instance().answerPageForResult(Activity.RESULT_OK, new Intent().putExtra("uid", "3003"));
		assertEquals(List.of("cmp://com.nd.social.im/chat?id=3003"), AppFactory.instance().getUnroutedPages());
		Intent i = chatLink();
		assertEquals("3003", i.getStringExtra("uid"));
		assertEquals("" + s.sale_id, i.getStringExtra("gid"));
		// A non-skill sale is linked as type 2, the same mapping HostTest checks for routing.
		assertEquals("2", i.getStringExtra("type"));
	}

	@Test
	public void similarPostsListedAndOpened() throws Exception {
		BBMInfo s = sale(1, "math");
		sale(1, "art");
		// Only the "math" sale shares the help post's keyword, so exactly one similar post is
		// expected.
		BBMDetailActivity a = open(help("Need a tutor", 1, "math"), TPYE_SEEKHELP);
		a.findViewById(R.id.bbm_detail_similarity).performClick();
		Activity sim = Robolectric.buildActivity(SimilarityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		ListView lv = sim.findViewById(R.id.main_list_lv);
		TestHost.await(() -> lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Old bike", ((TextView) row.findViewById(R.id.main_list_item_subject)).getText().toString());
		assertEquals("Tester", ((TextView) row.findViewById(R.id.main_list_item_author)).getText().toString());
		// Clicking the row opens that sale's detail page as a non-skill post.
		lv.performItemClick(row, 0, 0);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(TPYE_NOTSKILL, i.getStringExtra(TPYE));
		assertEquals(s.sale_id, ((BBMInfo) i.getSerializableExtra("bbm_info")).sale_id);
	}

	@Test
	public void authorEditsPost() throws Exception {
		BBMDetailActivity a = open(help("Need a tutor", 1), TPYE_SEEKHELP);
		menu(a, R.id.mypublish_update);
		// Edit starts PublishActivity for a result, with publish_type 1 and the post. The test
		// edits and stores the post itself, then returns it as the result.
		Intent i = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(PublishActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("publish_type", 0));
		BBMInfo edited = (BBMInfo) i.getSerializableExtra("bbm_info");
		edited.subject = "Edited";
		edited = new Server().updateHelp(edited);
		shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra("bbm_info", edited));
		// The returned BBMInfo replaces what the page shows.
		assertEquals("Edited", text(a, R.id.bbm_detail_title));
	}

	@Test
	public void authorClosesPostOnce() throws Exception {
		BBMInfo h = help("Need a tutor", 1);
		BBMDetailActivity a = open(h, TPYE_SEEKHELP);
		menu(a, R.id.mypublish_close);
		// Closing shows a toast, marks the expiry as ended, notifies "0" once and leaves status 2
		// on the server.
		TestHost.await(() -> "已关闭".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("有效期：已过期", text(a, R.id.bbm_detail_expire_day));
		assertEquals(List.of("0"), told);
		assertEquals(2, new Server().getBBMDetailById("" + h.help_id).status);
		// A second close on the now-closed post shows a refusal toast.
		menu(a, R.id.mypublish_close);
		assertEquals("该发布已经关闭", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedFetchShowsServiceMessage() {
		link(999, 1);
		// A missing id shows the service's own error text as a toast.
		TestHost.await(() -> "seek-help post 999 not found".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void menuOnlyForAuthor() throws Exception {
		// The post is made by 2002 and viewed by 1001, so item 1 is hidden, performing it opens no
		// dialog, and the title is the plain detail title. The author sees the item and the 我的发布
		// title.
		TestHost.signIn(2002, "Alice");
		BBMInfo h = help("Need a tutor", 1);
		TestHost.signIn(1001, "Tester");
		BBMDetailActivity a = open(h, TPYE_SEEKHELP);
		Toolbar t = a.findViewById(R.id.toolbar);
		assertFalse(t.getMenu().findItem(1).isVisible());
		t.getMenu().performIdentifierAction(1, 0);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("求助详情", t.getTitle().toString());
		TestHost.signIn(2002, "Alice");
		Toolbar own = open(h, TPYE_SEEKHELP).findViewById(R.id.toolbar);
		assertTrue(own.getMenu().findItem(1).isVisible());
		assertEquals("我的发布", own.getTitle().toString());
	}

	/**
	 * Opens a post for one branch combination and returns the reward text plus the expiry text
	 * after its four-character 有效期： prefix.
	 */
	private String shown(String type, int reward, int price, int status, int day, int hour) {
		BBMInfo f = post("s", "c", day);
		f.reward_type = reward;
		f.reward_value = 3;
		f.price_type = price;
		f.price_value = 4;
		f.status = status;
		f.expire_hour = hour;
		f.expire_time = "2031-02-03 04:05:06";
		BBMDetailActivity a = open(f, type);
		return text(a, R.id.bbm_detail_reward) + "|" + text(a, R.id.bbm_detail_expire_day).substring(4);
	}

	@Test
	public void rewardPriceAndExpiryBranches() {
		// Seek-help reward types 1–4 and sale price types 1–3 each have their own text. Zero days
		// falls back to hours, more than seven days to the end date, and status 2 shows expired
		// whatever the days.
		assertEquals("报酬：3元|剩余 8 小时", shown(TPYE_SEEKHELP, 1, 0, 0, 0, 8));
		assertEquals("报酬：请吃饭|至 2031-02-03", shown(TPYE_SEEKHELP, 2, 0, 0, 8, 0));
		assertEquals("报酬：3朵鲜花|剩余 7 天", shown(TPYE_SEEKHELP, 3, 0, 0, 7, 0));
		assertEquals("报酬：面议|已过期", shown(TPYE_SEEKHELP, 4, 0, 2, 8, 0));
		assertEquals("报酬：4元|剩余 1 天", shown(TPYE_NOTSKILL, 0, 1, 0, 1, 0));
		assertEquals("报酬：面议|剩余 0 小时", shown(TPYE_NOTSKILL, 0, 2, 0, 0, 0));
		assertEquals("免费赠送|已过期", shown(TPYE_NOTSKILL, 0, 3, 2, 0, 0));
		assertEquals("我能提供的技能|已过期", shown(TPYE_SKILL, 0, 0, 2, 0, 0));
	}

	@Test
	public void fourPicturesLeaveCellTwoBlank() {
		// Cell 2 is an invisible spacer that opens nothing. Cells after it map to picture index
		// minus one: cell 3 holds the third url and cell 4 opens the viewer at position 3.
		BBMDetailActivity a = open(pictures(post("s", "c", 1), "file:///a", "file:///b", "file:///c", "file:///d"), TPYE_SEEKHELP);
		assertEquals(View.INVISIBLE, cell(a, 2).getVisibility());
		assertEquals("file:///c", cell(a, 3).getTag());
		cell(a, 2).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		cell(a, 4).performClick();
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(3, ((PhotoViewOptions) i.getSerializableExtra(PhotoViewPagerActivity.EXTRA_OPTIONS)).getDefaultPosition());
	}

	@Test
	public void linkTextIsCutAtFiftyCharacters() {
		// The newline becomes four spaces, making 63 characters. That is cut to 49 plus an
		// ellipsis, 50 in all, while text of exactly 50 is kept whole.
		BBMInfo f = post("s", "a\n" + "b".repeat(58), 1);
		open(f, TPYE_SEEKHELP).findViewById(R.id.bbm_detail_chat).performClick();
		String c = chatLink().getStringExtra("content");
		assertEquals(("a    " + "b".repeat(44) + "…"), c);
		assertEquals(50, c.length());
		f.content = "c".repeat(50);
		open(f, TPYE_SEEKHELP).findViewById(R.id.bbm_detail_chat).performClick();
		assertEquals(f.content, chatLink().getStringExtra("content"));
		// A skill links its keywords joined by commas in place of the content.
		open(post("s", "c", 1, "x", "y"), TPYE_SKILL).findViewById(R.id.bbm_detail_chat).performClick();
		assertEquals("x,y", chatLink().getStringExtra("content"));
	}
}
