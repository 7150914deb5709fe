/*
 * Lets the user write a skill post, made of a title and skills ticked in a grid of suggested
 * keywords or typed into one field. It sends the post as new, or as an edit of the post passed in.
 * onBaseCreate first fills the grid lists from the edited post, then initKeywords appends
 * suggestions from the service. SkillAdapter and submit share lstShownSkills and lstPickedSkills.
 * The confirm item runs submit, which checks the form and hands it to submitForm. A saved post
 * tells BBMObservable that the sale type changed, so any open sale list reloads.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.Server;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Keyword;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布技能页面：标题、从推荐关键词中勾选技能和/或输入一个技能。技能是 sale_type 2 的出售帖。
 * With extra bbm_info (a skill post) it edits that post and answers RESULT_OK with the saved one.
 */
public class PublishSkillActivity extends BaseActivity {

	private EditText edtInputTitle;
	private EditText edtInputSkill;
	private Toolbar mToolbar;

	//编辑时传入的信息
	private BBMInfo bbmInfo = null;
	//格子里显示的技能：编辑时帖子自己的技能在前，其后是推荐关键词
	private List<String> lstShownSkills = new ArrayList<String>();
	//已勾选的技能
	private List<String> lstPickedSkills = new ArrayList<String>();
	/**
	 * Kept as a field so initKeywords can refresh the grid once the suggestions arrive.
	 */
	private SkillAdapter skillAdapter;
	/**
	 * Blocks repeated sends until the request fails.
	 */
	private boolean notRepeat;

	public PublishSkillActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		super.onBaseCreate(savedInstanceState);
		setContentView(R.layout.bbm_publish_skill);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		edtInputTitle = (EditText) findViewById(R.id.et_skill_title);
		edtInputSkill = (EditText) findViewById(R.id.et_skill_input);
		GridView gvSkills = (GridView) findViewById(R.id.gv_skill_keywords);
		skillAdapter = new SkillAdapter();
		gvSkills.setAdapter(skillAdapter);

		// A null extra means a new post. The same extra name carries the saved post back out in
		// submitForm.
		bbmInfo = (BBMInfo) getIntent().getSerializableExtra("bbm_info");
		if (bbmInfo != null) {//编辑：标题与已有技能（勾选，放在最前面）
			edtInputTitle.setText(bbmInfo.getSubject());
			if (bbmInfo.getKeywords() != null) {
				for (Keyword k : bbmInfo.getKeywords()) {
					// Each existing keyword goes into both lists, so it shows first and starts
					// ticked. The contains check in initKeywords then keeps a matching suggestion
					// from repeating it.
					lstShownSkills.add(k.name);
					lstPickedSkills.add(k.name);
				}
			}
		}
		mToolbar.setTitle(R.string.bbm_title_skill);
		setSupportActionBar(mToolbar);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getSupportActionBar().setHomeButtonEnabled(true);
		// Runs after the edit lists are filled, so suggestions can only append behind the post's
		// own skills.
		initKeywords();
	}

	@Override
	protected String getStatisticPageId() {
		return "social_ndbbmv1_page_review_BBMLaunchSkill";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the confirm button.
		MenuItem item = menu.add(0, 1, 200, "");
		// SHOW_AS_ACTION_ALWAYS keeps the untitled item on the toolbar, where the skin icon is its
		// only face.
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		setMenuIconFromSkin(item, R.drawable.general_top_icon_confirm);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items other than id 1 go to super only. Returning true marks every item as handled.
		super.onOptionsItemSelected(item);
		if (1 == item.getItemId()) {
			submit();
		}
		return true;
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * Loads the sale keywords (skills are sale posts, type code "1") and adds those not shown yet
	 * after the post's own skills.
	 */
	private void initKeywords() {
		postCommand(new RequestCommand<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object execute() throws Exception {
				Map<Object, Object> param = new HashMap<Object, Object>();
				param.put("size", 16);
				// The size ends up in the query string as size=16, so at most 16 suggestions are
				// asked for.
				return new Server().getKeyword(MainListFragment.TYPE_SELL, param);
			}
		}, new CommandCallback<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
				BaseBean<Keyword> data = (BaseBean<Keyword>) result;
				// A null answer or a missing items list leaves the grid as the edit step left it.
				if (data != null && data.items != null) {
					for (Keyword k : data.items) {
						// Matching is by name, so a suggestion already shown is not added twice.
						// Example: post skills [A, B] and suggestions [B, C] give the grid A, B,
						// C.
						if (!lstShownSkills.contains(k.name)) {
							lstShownSkills.add(k.name);
						}
					}
					skillAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFail(Exception e) {
				// The text shown is the DaoException message built in HttpDao, either the
				// service's message or "HTTP <code>".
				Toast.makeText(PublishSkillActivity.this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Checks the title, then that at least one skill is picked or typed, and sends the form.
	 */
	private void submit() {
		// While a send is out, confirm taps return here. Only submitForm's null result or failure
		// clears the flag.
		if (notRepeat) {
			return;
		}
		String typed = edtInputSkill.getText().toString().trim();
		// Both checks use trimmed text, so blanks alone count as empty. A valid title is still
		// sent untrimmed.
		if (edtInputTitle.getText().toString().trim().length() <= 0) {
			Toast.makeText(this, R.string.bbm_publish_empty_title, Toast.LENGTH_LONG).show();
		} else if (lstPickedSkills.isEmpty() && typed.length() <= 0) {
			Toast.makeText(this, getString(R.string.bbm_publish_content_empty, getString(R.string.bbm_publish_skill)), Toast.LENGTH_LONG).show();
		} else {
			// Set before the request is posted. On success the activity finishes with the flag
			// still set.
			notRepeat = true;
			final BBMInfo form = new BBMInfo();
			form.subject = edtInputTitle.getText().toString();
			// sale_type 2 is set by addSkill/updateSkill；报酬由双方聊天商定，按面议(2)发送
			form.price_type = 2;
			List<Keyword> keywords = new ArrayList<Keyword>();
			// Ticked skills keep click order, because each click appends to lstPickedSkills.
			for (String s : lstPickedSkills) {
				Keyword k = new Keyword();
				k.name = s;
				keywords.add(k);
			}
			// The typed skill is added once unless it is already ticked. Example: ticked [Java]
			// with typed "Java" sends one keyword, and typed "Go" sends Java, Go.
			if (typed.length() > 0 && !lstPickedSkills.contains(typed)) {
				Keyword k = new Keyword();
				k.name = typed;
				keywords.add(k);
			}
			form.keywords = keywords;
			submitForm(form);
		}
	}

	/**
	 * Updates the post when bbmInfo was passed in, otherwise adds a new one. The sale lists are
	 * told either way; an edit answers RESULT_OK with the saved post, a new post opens its detail.
	 */
	private void submitForm(final BBMInfo form) {
		postCommand(new RequestCommand<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object execute() throws Exception {
				if (bbmInfo != null) {
					// The edited post's sale_id goes onto the form, so updateSkill builds the
					// address of that post and not sales/0.
					form.sale_id = bbmInfo.sale_id;
					return new Server().updateSkill(form);
				}
				return new Server().addSkill(form);
			}
		}, new CommandCallback<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(Object result) {
				// A null result, as an empty answer body gives, re-enables confirm and keeps the
				// page open with no message.
				if (result == null) {
					notRepeat = false;
					return;
				}
				Intent intent = new Intent(context, BBMDetailActivity.class);
				intent.putExtra("bbm_info", (BBMInfo) result);
				// java.util.Observable drops a notify unless setChanged came first. Every
				// MainListFragment of TYPE_SELL then reloads.
				BBMObservable.getInstance().setChanged();// 标记数据已改变
				BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);// 通知出售列表
				// An edit returns the saved post to the caller under bbm_info. A new post opens
				// its detail as a skill instead.
				if (bbmInfo != null) {
					setResult(RESULT_OK, intent);
				} else {
					intent.putExtra(BBMDetailActivity.TPYE, BBMDetailActivity.TPYE_SKILL);
					startActivity(intent);
				}
				finish();
			}

			@Override
			public void onFail(Exception e) {
				Toast.makeText(PublishSkillActivity.this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
				// Cleared so the user can send again after the failure.
				notRepeat = false;
			}
		});
	}

	/**
	 * 技能格子：每格一个 CheckBox（filter_item_cb），勾选即选中该技能。
	 */
	private class SkillAdapter extends BaseAdapter {

		public SkillAdapter() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getCount() {
			// Reads the activity's list directly, so new entries show once notifyDataSetChanged
			// runs.
			return lstShownSkills.size();
		}

		@Override
		public Object getItem(int position) {
			return lstShownSkills.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(PublishSkillActivity.this.context).inflate(R.layout.bbm_main_filter_popupwindow_item, parent, false);
			}
			final String name = lstShownSkills.get(position);
			// Recycled cells get their tick from lstPickedSkills and a fresh listener on every
			// bind, so name always matches the skill now in the cell.
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.filter_item_cb);
			checkBox.setText(name);
			checkBox.setChecked(lstPickedSkills.contains(name));
			checkBox.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					// On click the CheckBox has already toggled, so isChecked is the new state.
					// remove(Object) drops the name by equality.
					if (((CheckBox) v).isChecked()) {
						lstPickedSkills.add(name);
					} else {
						lstPickedSkills.remove(name);
					}
				}
			});
			return convertView;
		}
	}
}
