/*
 * Robolectric tests drive PublishSkillActivity against a fresh BoardServer. Skill posts seeded
 * through Server.addSkill supply the keywords that the activity offers as checkable grid cells.
 * open() waits until the grid has cells, cell() finds one by its text, and menu item 1 submits. A
 * new post finishes by starting BBMDetailActivity with the saved post, an edit finishes with
 * RESULT_OK and the post in the result, and a refused post shows a toast and starts nothing.
 */
package com.nd.sdp.android.module.bbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import boardservice.BoardServer;
import com.nd.sdp.android.module.bbm.activity.BBMDetailActivity;
import com.nd.sdp.android.module.bbm.activity.PublishSkillActivity;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
public class PublishSkillTest {

	private BoardServer server;

	@Before
	public void setUp() {
		server = TestHost.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static BBMInfo skillPost(String subject, String... skills) throws Exception {
		BBMInfo form = new BBMInfo();
		form.subject = subject;
		// sale_type 2 and price_type 2 make the seeded post a skill post; the saved post returned
		// by the server is what the edit test opens.
		form.sale_type = 2;
		form.price_type = 2;
		form.keywords = TestHost.keywords(skills);
		return new Server().addSkill(form);
	}

	private static Activity open(Intent intent) {
		Activity a = Robolectric.buildActivity(PublishSkillActivity.class, intent).setup().get();
		GridView grid = a.findViewById(R.id.gv_skill_keywords);
		// Waits until keywords from the server have filled the grid, so every test seeds a skill
		// post first.
		TestHost.await(() -> grid.getAdapter().getCount() > 0);
		return a;
	}

	/** The grid cell's CheckBox showing the skill name. */
	private static CheckBox cell(Activity a, String name) {
		GridView grid = a.findViewById(R.id.gv_skill_keywords);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A fresh cell view is inflated for each index, and the first CheckBox whose text
			// matches exactly is returned; the lookup throws if none does.
			CheckBox cb = grid.getAdapter().getView(i, null, grid).findViewById(R.id.filter_item_cb);
			if (name.equals(cb.getText().toString())) {
				return cb;
			}
		}
		throw new AssertionError("no cell " + name);
	}

	@Test
	public void publishesSkillAndOpensItsDetail() throws Exception {
		skillPost("已有", "吉他");
		List<Object> told = new ArrayList<Object>();
		// Records every argument BBMObservable sends out; it is removed once the activity finishes
		// so it hears nothing from later tests.
		Observer o = (ob, arg) -> told.add(arg);
		BBMObservable.getInstance().addObserver(o);
		Activity a = open(new Intent(RuntimeEnvironment.getApplication(), PublishSkillActivity.class));
		((EditText) a.findViewById(R.id.et_skill_title)).setText("教吉他");
		cell(a, "吉他").performClick();
		((EditText) a.findViewById(R.id.et_skill_input)).setText("摄影");
		shadowOf(a).clickMenuItem(1);
		TestHost.await(a::isFinishing);
		BBMObservable.getInstance().deleteObserver(o);

		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(BBMDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(BBMDetailActivity.TPYE_SKILL, detail.getStringExtra(BBMDetailActivity.TPYE));
		BBMInfo saved = (BBMInfo) detail.getSerializableExtra("bbm_info");
		assertTrue(saved.sale_id > 0);
		assertEquals(2, saved.sale_type);
		assertEquals("教吉他", saved.subject);
		assertEquals(Arrays.asList("吉他", "摄影"), TestHost.names(saved.keywords));
		// Publishing announced exactly one change, with "1" as its argument.
		assertEquals(Arrays.<Object>asList("1"), told);
	}

	@Test
	public void editsSkillPostFromItsDetail() throws Exception {
		BBMInfo post = skillPost("教吉他", "吉他", "摄影");
		Activity a = open(new Intent(RuntimeEnvironment.getApplication(), PublishSkillActivity.class)
				.putExtra("bbm_info", post));
		assertEquals("教吉他", ((EditText) a.findViewById(R.id.et_skill_title)).getText().toString());
		// The post's own keyword starts checked when the post is opened for editing.
		assertTrue(cell(a, "吉他").isChecked());
		// Clicking the second keyword, which also starts checked, unchecks it, so the saved post
		// keeps only the first keyword.
		cell(a, "摄影").performClick();
		((EditText) a.findViewById(R.id.et_skill_title)).setText("教吉他和尤克里里");
		shadowOf(a).clickMenuItem(1);
		TestHost.await(a::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		BBMInfo saved = (BBMInfo) shadowOf(a).getResultIntent().getSerializableExtra("bbm_info");
		// An edit keeps the post's sale_id and hands the saved post back as the activity result
		// instead of opening a detail.
		assertEquals(post.sale_id, saved.sale_id);
		assertEquals("教吉他和尤克里里", saved.subject);
		assertEquals(Arrays.asList("吉他"), TestHost.names(saved.keywords));
	}

	@Test
	public void noSkillIsRefused() throws Exception {
		skillPost("已有", "吉他");
		Activity a = open(new Intent(RuntimeEnvironment.getApplication(), PublishSkillActivity.class));
		((EditText) a.findViewById(R.id.et_skill_title)).setText("教吉他");
		// Submitting with a title but no checked or typed skill is refused: the toast names the
		// skill field and no activity starts.
		shadowOf(a).clickMenuItem(1);

		assertEquals(a.getString(R.string.bbm_publish_content_empty, a.getString(R.string.bbm_publish_skill)),
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
