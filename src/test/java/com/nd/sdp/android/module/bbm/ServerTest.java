package com.nd.sdp.android.module.bbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Component;
import com.nd.sdp.android.module.bbm.common.Urls;
import com.nd.sdp.android.module.bbm.dao.HttpDao;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import boardservice.BoardServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	private BoardServer board;
	private final Server server = new Server();

	@Before
	public void setUp() {
		board = new BoardServer();
		board.start();
		com.nd.sdp.android.module.bbm.config.Component.mPropertyMap =
				new HashMap<>(Collections.singletonMap("bbm_service_url", board.baseUrl()));
		UCManager.getInstance().login(1001, "Tester");
	}

	@After
	public void tearDown() {
		board.stop();
	}

	private static BBMInfo form(String subject, int expireDay, String... keywords) {
		BBMInfo f = new BBMInfo();
		f.subject = subject;
		f.content = "content of " + subject;
		f.expire_day = expireDay;
		f.keywords = TestHost.keywords(keywords);
		return f;
	}

	private BBMInfo help(String subject, String... keywords) throws Exception {
		return server.submitHelp(form(subject, 10, keywords));
	}

	private BBMInfo sale(String subject, String... keywords) throws Exception {
		BBMInfo f = form(subject, 10, keywords);
		f.sale_type = 1;
		return server.submitSale(f);
	}

	private static Map<Object, Object> page(int page, int size) {
		Map<Object, Object> p = new HashMap<>();
		p.put("page", page);
		p.put("size", size);
		return p;
	}

	private static List<String> subjects(BaseBean<BBMInfo> list) {
		List<String> s = new ArrayList<>();
		for (BBMInfo i : list.items) {
			s.add(i.subject);
		}
		return s;
	}

	@Test
	public void listsNewestFirstFilteredAndPaged() throws Exception {
		help("a", "k1");
		help("b", "k2");
		help("c", "k1");
		sale("goods", "k1");
		server.addSkill(form("skill", 10, "k3"));
		BaseBean<BBMInfo> first = server.getBBMList(0, null, page(0, 2), "0");
		assertEquals(Arrays.asList("c", "b"), subjects(first));
		assertEquals(Arrays.asList("a"), subjects(server.getBBMList(0, null, page(1, 2), "0")));
		assertEquals(Arrays.asList("c", "a"), subjects(server.getBBMList(1, "k1", page(0, 10), "0")));
		BaseBean<BBMInfo> sales = server.getBBMList(0, null, page(0, 10), "1");
		assertEquals(Arrays.asList("skill", "goods"), subjects(sales));
		assertEquals(2, sales.items.get(0).sale_type);
	}

	@Test
	public void detailByAddressAndByHelpId() throws Exception {
		BBMInfo h = help("lost key", "key");
		BBMInfo s = sale("bike", "bike");
		assertEquals("lost key", server.getBBMDetailById("" + h.help_id).subject);
		assertEquals("bike", new HttpDao().getBBMDetailById(Urls.URL_SALE_GET("" + s.sale_id)).subject);
		assertEquals("lost key", new HttpDao().getBBMDetailById(Urls.URL_HELP_GET("" + h.help_id)).subject);
	}

	@Test
	public void publishesAndUpdatesEveryKind() throws Exception {
		Component picture = server.uploadPic(tempPicture(new byte[]{1, 2, 3}));
		BBMInfo f = form("help me", 10, "move");
		f.reward_type = 1;
		f.reward_value = 50;
		f.has_image = 1;
		Component c = new Component();
		c.component_id = picture.component_id;
		f.components = Collections.singletonList(c);
		BBMInfo h = server.submitHelp(f);
		assertTrue(h.help_id > 0);
		assertEquals(1001, h.author.user_id);
		assertEquals("Tester", h.author.user_name);
		assertTrue(h.getCreateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("move", h.keywords.get(0).name);
		assertEquals(picture.cs_url, h.components.get(0).cs_url);
		assertEquals(50, h.reward_value);
		assertEquals(240, h.expire_day * 24 + h.expire_hour, 1);
		h.subject = "help me now";
		BBMInfo h2 = server.updateHelp(h);
		assertEquals(h.help_id, h2.help_id);
		assertEquals("help me now", h2.subject);
		assertEquals(h.create_time, h2.create_time);

		BBMInfo s = sale("desk", "furniture");
		s.price_value = 30;
		assertEquals(30, server.updateSale(s).price_value);
		BBMInfo k = server.addSkill(form("guitar lessons", 10, "music"));
		assertEquals(2, k.sale_type);
		k.subject = "piano lessons";
		BBMInfo k2 = server.updateSkill(k);
		assertEquals(k.sale_id, k2.sale_id);
		assertEquals("piano lessons", k2.subject);
		assertEquals(1001, k2.author.user_id);
	}

	@Test
	public void closesPost() throws Exception {
		BBMInfo h = help("lost cat");
		assertEquals(2, server.deleteBBM("" + h.help_id).status);
		BBMInfo s = sale("lamp");
		assertEquals(2, new HttpDao().deleteBBM(Urls.URL_SALE_DELETE("" + s.sale_id)).status);
	}

	@Test
	public void likesAndUnlikesSale() throws Exception {
		String id = "" + sale("sofa").sale_id;
		BBMInfo liked = server.likeSale(id, true);
		assertTrue(liked.liked);
		assertEquals(1, liked.like_count);
		BBMInfo unliked = server.likeSale(id, false);
		assertFalse(unliked.liked);
		assertEquals(0, unliked.like_count);
	}

	@Test
	public void suggestsKeywords() throws Exception {
		help("a", "搬家", "book");
		help("b", "搬家");
		Map<Object, Object> p = new HashMap<>();
		p.put("size", 16);
		assertEquals(Arrays.asList("搬家", "book"), TestHost.names(server.getKeyword("0", p).items));
	}

	@Test
	public void ownListHoldsOnlySignedInUsersPosts() throws Exception {
		help("mine");
		UCManager.getInstance().login(2002, "李四");
		help("theirs");
		BaseBean<BBMInfo> own = server.getBBMList(1, null, page(0, 10), "0");
		assertEquals(Arrays.asList("theirs"), subjects(own));
		assertEquals("李四", own.items.get(0).author.user_name);
		assertEquals(2, server.getBBMList(0, null, page(0, 10), "0").items.size());
		UCManager.getInstance().login(1001, "Tester");
		assertEquals(Arrays.asList("mine"), subjects(server.getBBMList(1, null, page(0, 10), "0")));
	}

	@Test
	public void errorAnswerBecomesDaoExceptionWithMessage() throws Exception {
		BBMInfo f = form("ghost", 10);
		f.help_id = 999;
		try {
			server.updateHelp(f);
			fail();
		} catch (DaoException e) {
			assertEquals("seek-help post 999 not found", e.getMessage());
		}
	}

	private static File tempPicture(byte[] bytes) throws Exception {
		File f = File.createTempFile("pic", ".png");
		f.deleteOnExit();
		Files.write(f.toPath(), bytes);
		return f;
	}
}
