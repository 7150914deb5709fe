/*
 * Shows one post of three kinds (help request, item for sale, or skill offer), picked by the TPYE
 * intent extra, and lets its author edit or close it. The post comes in as a serialized "bbm_info"
 * extra, or is fetched by its "id" extra through HttpDao on postCommand. showView then fills every
 * view from the shared bbm field: price or reward text, expiry text, and a grid that MyAdapter
 * draws as pictures or keyword boxes. The owner's toolbar item opens MyPublishDialog. Edits come
 * back through onActivityResult with codes 1 to 3 and are redrawn, and a close calls delete. The
 * chat and forward buttons open an IM chat and, 500 ms later, ChatLinkActivity with a link built
 * from the post.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.skin.loader.SkinMenu;
import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.common.Urls;
import com.nd.sdp.android.module.bbm.config.Component;
import com.nd.sdp.android.module.bbm.dao.HttpDao;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;
import com.nd.sdp.android.module.bbm.utils.SimpleImageLoader;
import com.nd.sdp.android.module.bbm.widget.MyPublishDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 详情
 * 
 */
public class BBMDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Key of the intent extra whose value is one of the three constants below. The value picks the
	 * title, the request URLs, the statistics page id, what the grid shows and the link type for
	 * chat. A missing or unknown value leaves the title alone, makes getData and delete return
	 * without a request, and makes getStatisticPageId return null.
	 */
	public static final String TPYE = "TPYE";
	public static final String TPYE_SEEKHELP = "TPYE_SEEKHELP";
	public static final String TPYE_NOTSKILL = "TPYE_NOTSKILL";
	public static final String TPYE_SKILL = "TPYE_SKILL";

	/**
	 * Created and bound to the grid once in onBaseCreate. showView calls notifyDataSetChanged so
	 * that getCount and getView read the current bbm again.
	 */
	private MyAdapter adapter;
	private TextView expireTv;
	/**
	 * Prefix read once from resources; every expiry text set in showView and delete starts with
	 * it.
	 */
	private String timeString;
	/**
	 * Read from the "id" extra and used only when no serialized post was passed in.
	 */
	private String bbmId;
	/**
	 * The post on screen. It stays null until it is passed in, fetched, or returned from an edit
	 * screen. delete, the praise callback and the edit results change it in place, so views read
	 * from it may need showView to run again.
	 */
	private BBMInfo bbm;
	private String type;
	private TextView mRewardTextView;
	
	/**
	 * Screen width in pixels, set in onBaseCreate; MyAdapter uses it to size picture cells.
	 */
	private int width;
    /**
     * Saved in onCreateOptionsMenu. showView checks it for null because the post can be drawn
     * before the menu exists.
     */
    private Menu mMenu;
    private SkinMenu mSkinMenuItems;

	private Toolbar mToolbar;

	public BBMDetailActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the id that onPrepareOptionsMenu, showView and onMenuItemClick look up. It
		// has an empty title and shows its icon from the skin, always in the bar.
		MenuItem mMenuItem = menu.add(0, 1, 200, "");
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(mMenuItem, R.drawable.general_top_icon_more);
		mMenu = menu;
		return super.onCreateOptionsMenu(mMenu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The result of super is ignored, so every item selection reports as handled.
		super.onOptionsItemSelected(item);
		
		return true;
	}

    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Ownership is tested by turning both ids into strings, so a numeric author id 12345
		// matches a user uid of "12345". The toolbar listener is attached only in the owner
		// branch. With no post loaded, the item keeps the visibility it was created with.
		if(bbm!=null&&bbm.author!=null){
			if ((""+bbm.author.user_id).equals(""+UCManager.getInstance().getCurrentUser().getUser().getUid())) {
				mToolbar.setOnMenuItemClickListener(onMenuItemClick);
				mMenu.findItem(1).setVisible(true);
				// 是自己的发布，文字变为我的需求列表
				mToolbar.setTitle(R.string.bbm_sell_mydetail);
			} else {
				mMenu.findItem(1).setVisible(false);
			}
		}
		// Returns true whatever super returned, so the menu is always shown.
		return true;
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		super.onBaseCreate(savedInstanceState);
		setContentView(R.layout.bbm_bbm_detail);
		mRewardTextView = (TextView) findViewById(R.id.bbm_detail_reward);
		
		timeString = getResources().getString(R.string.bbm_sell_detail_validity);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Reads the display metrics to store the pixel width used for grid cells.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		
		// Three extras: the kind of post, its id, and an optional full post object.
		type = getIntent().getStringExtra(TPYE);
		bbmId = getIntent().getStringExtra("id");
		bbm = (BBMInfo) getIntent().getSerializableExtra("bbm_info");

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				BBMDetailActivity.this.finish();
			}
		});
		// The title follows the type; an unknown type keeps whatever title the layout gives.
		if (TPYE_SEEKHELP.equals(type)) {
			mToolbar.setTitle(R.string.bbm_help_detail);
			setTitle(R.string.bbm_help_detail);
		} else if (TPYE_NOTSKILL.equals(type)) {
			mToolbar.setTitle(R.string.bbm_sell_detail);
			setTitle(R.string.bbm_sell_detail);
		} else if(TPYE_SKILL.equals(type)){
			mToolbar.setTitle(R.string.bbm_skill_detail);
			setTitle(R.string.bbm_skill_detail);
		}

		expireTv = (TextView) findViewById(R.id.bbm_detail_expire_day);

		getSupportActionBar().setHomeButtonEnabled(true);

		findViewById(R.id.bbm_detail_chat).setOnClickListener(this);
		findViewById(R.id.bbm_detail_praise).setOnClickListener(this);
		findViewById(R.id.bbm_detail_transpond).setOnClickListener(this);
		findViewById(R.id.bbm_detail_similarity).setOnClickListener(this);
		GridView gridView = (GridView) findViewById(R.id.bbm_detail_gridview);

		adapter = new MyAdapter();
		gridView.setAdapter(adapter);

		// A passed-in post is shown at once and wins over the id. With neither, nothing is loaded
		// and the views stay as inflated.
		if (bbm != null) {
			showView();
		} else if (!TextUtils.isEmpty(bbmId)) {
			getData(bbmId);
		}

	}

	@Override
	protected String getStatisticPageId() {
		// Statistics page id per type, and null for any other value.
		return TPYE_SEEKHELP.equals(type)?"social_ndbbmv1_page_review_BBMHelpInfo" :
				     TPYE_NOTSKILL.equals(type)?"social_ndbbmv1_page_review_BBMSaleInfo" :
				     TPYE_SKILL.equals(type)?"social_ndbbmv1_page_review_BBMSaleForSkillInfo" : null ;
	}

	/**
	 * Fetches the post by id. Help requests use the help URL, while no-skill and skill posts share
	 * the sale URL. The request runs through postCommand with a progress dialog. Success casts the
	 * result to BBMInfo and redraws it with showView; failure shows the exception message in a
	 * toast.
	 */
	private void getData(String id) {
		final String url;
		if (TPYE_SEEKHELP.equals(type)) {
			url = Urls.URL_HELP_GET(id);
		} else if (TPYE_NOTSKILL.equals(type)) {
			url = Urls.URL_SALE_GET(id);
		} else if(TPYE_SKILL.equals(type)){
			url = Urls.URL_SALE_GET(id);
		} else {
			// An unknown type returns here, before any progress dialog is shown.
			return;
		}
		showProgress();
		postCommand(new RequestCommand<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object execute() throws Exception {
				return new HttpDao().getBBMDetailById(url);
			}
		}, new CommandCallback<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onFail(Exception e) {
				dismissProgress();
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}


			@Override
			public void onSuccess(Object result) {
				dismissProgress();
				bbm = (BBMInfo) result;
				showView();
			}

		});
	}

	/**
	 * Closes the current post on the server, using help_id or sale_id by type. bbm must be
	 * non-null, which the close button checks before calling.
	 */
	private void delete(){
		final String url;
		if (TPYE_SEEKHELP.equals(type)) {
			url = Urls.URL_HELP_DELETE(""+bbm.help_id);
		} else if (TPYE_NOTSKILL.equals(type)) {
			url = Urls.URL_SALE_DELETE(""+bbm.sale_id);
		} else if(TPYE_SKILL.equals(type)){
			url = Urls.URL_SALE_DELETE(""+bbm.sale_id);
		} else {
			return;
		}
		showProgress();
		postCommand(new RequestCommand<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object execute() throws Exception {
				return new HttpDao().deleteBBM(url);
			}
		}, new CommandCallback<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onFail(Exception e) {
				dismissProgress();
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}


			@Override
			public void onSuccess(Object result) {
				dismissProgress();
				// Lists are told which tab changed. No-skill and skill posts both report
				// TYPE_SELL, and an unknown type marks the change but sends no notice.
				BBMObservable.getInstance().setChanged();
				if(TPYE_SEEKHELP.equals(type)){
					BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SEEKHELP);
				}else if(TPYE_NOTSKILL.equals(type)){
					BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);
				}else if(TPYE_SKILL.equals(type)){
					BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);
				}
				// Status 2 is the value that showView draws as expired and that the close button
				// treats as already closed. Setting it here makes a second close show a toast
				// instead of sending another request. Only the expiry text is updated; showView is
				// not called again.
				bbm.status = 2;
				expireTv.setText(timeString+ getResources().getString(R.string.bbm_detail_expired));
				Toast.makeText(context,R.string.bbm_detail_close_success, Toast.LENGTH_SHORT).show();
			}

		});
	}

    /**
     * Draws every part of the post from bbm. It returns without changes when bbm or its author is
     * null. It runs again after fetching and after each edit result, so each branch sets
     * visibility both ways rather than only showing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showView() {
			// author 可能为空
			if(bbm != null && bbm.author != null){
				// The related-posts button shows only when the post says related posts exist.
				if(bbm.has_relevant){
					findViewById(R.id.bbm_detail_similarity).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.bbm_detail_similarity).setVisibility(View.GONE);
				}

				// Loads the avatar, with a default image as fallback. A tap opens a profile page
				// only when the component property ppt_infotiao is the string "true". That page's
				// address comes from ppt_infotiaopage, with the author's user id given as both id
				// and uid.
				SimpleImageLoader.display(((ImageView) findViewById(R.id.bbm_detail_headimg)), bbm.author.profile_img_url, R.drawable.bbm_head_defult);
				findViewById(R.id.bbm_detail_headimg).setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View view) {
						if (Component.mPropertyMap != null && "true".equals(Component.mPropertyMap.get("ppt_infotiao"))) {
							AppFactory.instance().goPage(context, Component.mPropertyMap.get("ppt_infotiaopage") + "?id=" + bbm.author.user_id + "&uid=" + bbm.author.user_id);
						}
					}
				});
				((TextView) findViewById(R.id.bbm_detail_name)).setText(bbm.author.user_name);
				// Sex 1 and 2 pick the two icons; any other value hides the icon.
				if (1 == bbm.author.sex) {
					findViewById(R.id.bbm_detail_sex).setVisibility(View.VISIBLE);
					((ImageView) findViewById(R.id.bbm_detail_sex)).setImageResource(R.drawable.bbm_sex_boy);
				} else if (2 == bbm.author.sex) {
					findViewById(R.id.bbm_detail_sex).setVisibility(View.VISIBLE);
					((ImageView) findViewById(R.id.bbm_detail_sex)).setImageResource(R.drawable.bbm_sex_girl);
				} else {
					findViewById(R.id.bbm_detail_sex).setVisibility(View.GONE);
				}
				((TextView) findViewById(R.id.bbm_detail_createtime)).setText(bbm.getCreateTime());
				((TextView) findViewById(R.id.bbm_detail_title)).setText(bbm.subject);
				((TextView) findViewById(R.id.bbm_detail_content)).setText(bbm.content);


				// Help requests show forward and hide praise. reward_type 1 shows an amount and
				// currency, 3 an amount with the flower suffix, and 2 and 4 fixed strings. Any
				// other value leaves the reward view's earlier text.
				if (TPYE_SEEKHELP.equals(type)) {
					findViewById(R.id.bbm_detail_transpond).setVisibility(View.VISIBLE);
					findViewById(R.id.bbm_detail_praise).setVisibility(View.GONE);
					findViewById(R.id.bbm_detail_praise_count).setVisibility(View.GONE);
					mToolbar.setTitle(R.string.bbm_help_detail);
					if(bbm.reward_type == 1){
						// Locale.US keeps the digits ASCII. Only the number is colored pink: with
						// a 3-character label and reward_value 50, priceText is "50", so start is
						// 3 and end is 5.
						String priceText = String.format(Locale.US, "%d",bbm.reward_value);
						String reward = getResources().getString(R.string.bbm_detail_reward)+priceText+ getResources().getString(R.string.bbm_detail_yuan);
						SpannableString rewardSpan=new SpannableString(reward);
						int start = reward.indexOf(priceText);
						int end = start + priceText.length();
						rewardSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bbm_pink)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mRewardTextView.setText(rewardSpan);
					}else if(bbm.reward_type == 2){
						String reward = getResources().getString(R.string.bbm_detail_reward_chifan);
						SpannableString rewardSpan=new SpannableString(reward);
						mRewardTextView.setText(rewardSpan);
					}else if(bbm.reward_type == 3){
						String priceText = String.format(Locale.US, "%d",bbm.reward_value);
						String reward = getResources().getString(R.string.bbm_detail_reward)+priceText+ getResources().getString(R.string.bbm_detail_reward_xianhua);
						SpannableString rewardSpan=new SpannableString(reward);
						int start = reward.indexOf(priceText);
						int end = start + priceText.length();
						rewardSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bbm_pink)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mRewardTextView.setText(rewardSpan);
					}else if(bbm.reward_type == 4){
						String reward = getResources().getString(R.string.bbm_detail_reward_miantan);
						SpannableString rewardSpan=new SpannableString(reward);
						mRewardTextView.setText(rewardSpan);
					}
				} else if (TPYE_NOTSKILL.equals(type)) {
					findViewById(R.id.bbm_detail_transpond).setVisibility(View.VISIBLE);
					findViewById(R.id.bbm_detail_praise).setVisibility(View.GONE);
					findViewById(R.id.bbm_detail_praise_count).setVisibility(View.GONE);
					mToolbar.setTitle(R.string.bbm_sell_detail);
					// Sale posts read price_type: 1 shows an amount colored as in the help branch,
					// 2 and 3 show fixed strings, and any other value leaves the text unchanged.
					if(bbm.price_type == 1){
						String priceText = String.format(Locale.US, "%d",bbm.price_value);
						String reward = getResources().getString(R.string.bbm_detail_reward)+priceText+ getResources().getString(R.string.bbm_detail_yuan);
						SpannableString rewardSpan=new SpannableString(reward);
						int start = reward.indexOf(priceText);
						int end = start + priceText.length();
						rewardSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bbm_pink)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mRewardTextView.setText(rewardSpan);
					}else if(bbm.price_type == 2){
						String reward = getResources().getString(R.string.bbm_detail_reward_miantan);
						SpannableString rewardSpan=new SpannableString(reward);
						mRewardTextView.setText(rewardSpan);
					}else if(bbm.price_type == 3){
						String reward = getResources().getString(R.string.bbm_detail_reward_mianfei);
						SpannableString rewardSpan=new SpannableString(reward);
						mRewardTextView.setText(rewardSpan);
					}
				} else if (TPYE_SKILL.equals(type)) {
					// Skill posts swap forward for praise and show the like count. The reward and
					// content views get fixed strings, while the keywords themselves appear in the
					// grid.
					findViewById(R.id.bbm_detail_praise).setVisibility(View.VISIBLE);
					findViewById(R.id.bbm_detail_transpond).setVisibility(View.GONE);
					findViewById(R.id.bbm_detail_praise_count).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.bbm_detail_praise_tv)).setText(bbm.liked?R.string.bbm_sell_detail_praised:R.string.bbm_sell_detail_praise );
					// 我能提供技能
					mToolbar.setTitle(R.string.bbm_skill_detail);
					mRewardTextView.setText(R.string.bbm_detail_skill);
					((TextView) findViewById(R.id.bbm_detail_content)).setText(R.string.bbm_sell_detail_skill_tips);
				}
				// Repeats the owner check of onPrepareOptionsMenu for posts that arrive after the
				// menu was built. When the menu does not exist yet, the check is left to
				// onPrepareOptionsMenu.
				if(mMenu!=null){
					if ((""+bbm.author.user_id).equals(""+UCManager.getInstance().getCurrentUser().getUser().getUid())) {
						mToolbar.setOnMenuItemClickListener(onMenuItemClick);
						mMenu.findItem(1).setVisible(true);
						// 是自己的发布，文字变为我的需求列表
						mToolbar.setTitle(R.string.bbm_sell_mydetail);
					} else {
						mMenu.findItem(1).setVisible(false);
					}
				}

				// 有效期：技能为永久；其余按已过期、超过7天显示截止日期、剩余天数、剩余小时显示
				if (TPYE_SKILL.equals(type)) {
					// For skills, status 2 shows expired, and every other status shows the
					// permanent text.
					if (2 == bbm.status) {
						expireTv.setText(timeString+ getResources().getString(R.string.bbm_detail_expired));
					} else {
						expireTv.setText(timeString+ getResources().getString(R.string.bbm_detail_yongjiu));
					}
				} else {
					// Other types pick the first match. Status 2 shows expired. More than 7 days
					// with a non-empty expire_time shows the end date. Any positive day count
					// shows days left, and the rest show hours left. Example: expire_day 10 with
					// an empty expire_time falls through to the days branch and shows 10.
					if (2 == bbm.status) {
						expireTv.setText(timeString+ getResources().getString(R.string.bbm_detail_expired));
					} else if (bbm.expire_day > 7 && !TextUtils.isEmpty(bbm.expire_time)) {
						// 大于 7
						try {
							// The full timestamp is parsed and printed again as date only. A parse
							// failure prints the stack trace and leaves the view's earlier text.
							Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bbm.expire_time);
							String str = new SimpleDateFormat("yyyy-MM-dd").format(d);

							// The format string takes one argument, the date wrapped in a larger
							// pink font tag, which Html.fromHtml turns into styled text.
							String html = timeString + String.format(getString(R.string.bbm_detail_to),
									"<font size='+2' color='" + getResources().getColor(R.color.bbm_pink) + "'>" + str + "</font>");
							expireTv.setText(Html.fromHtml(html));

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (bbm.expire_day > 0) {
						String html = timeString + String.format(getString(R.string.bbm_detail_shengyutian),
								"<font size='+2' color='" + getResources().getColor(R.color.bbm_pink) + "'>" + bbm.expire_day + "</font>");
						expireTv.setText(Html.fromHtml(html));
					} else {
						String html = timeString + String.format(getString(R.string.bbm_detail_shengyuxiaoshi),
								"<font size='+2' color='" + getResources().getColor(R.color.bbm_pink) + "'>" + bbm.expire_hour + "</font>");
						expireTv.setText(Html.fromHtml(html));
					}
					// Only non-skill posts change the column count: one picture gets 2 columns,
					// and any other count gets 3. MyAdapter reads this count when it sizes new
					// cells, so it is set before notifyDataSetChanged.
					if (bbm.components != null && bbm.components.size() == 1) {
						((GridView) findViewById(R.id.bbm_detail_gridview)).setNumColumns(2);
					} else {
						((GridView) findViewById(R.id.bbm_detail_gridview)).setNumColumns(3);
					}
				}


				findViewById(R.id.bbm_detail_gridview).setFocusable(false);
				((TextView) findViewById(R.id.bbm_detail_praise_count)).setText(getString(R.string.bbm_detail_zhan, ""+bbm.like_count));
				// Makes the grid count and bind again against the current bbm and type.
				adapter.notifyDataSetChanged();

				// Watches touches on the scroll view without consuming them.
				findViewById(R.id.bbm_detail_sv).setOnTouchListener(new View.OnTouchListener() {
					// Vertical position of the last press, kept between events of one gesture.
					float y = 0;

					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						// A lift or cancel more than 40 px above the press shows the end view, and
						// nothing hides it again.
						switch(motionEvent.getAction()){
							case MotionEvent.ACTION_DOWN:
								y=motionEvent.getY();
								break;
							case MotionEvent.ACTION_CANCEL:
							case MotionEvent.ACTION_UP://抬起事件
								if(y-motionEvent.getY()>40){
									findViewById(R.id.bbm_detail_end).setVisibility(View.VISIBLE);
								}
								break;
						}

						// Returning false lets the scroll view go on scrolling with the same
						// events.
						return false;
					}

				});
			}
    }

	/**
	 * Handles the toolbar's item 1, the only item this screen adds, by opening the publish dialog
	 * with its update and close buttons wired below. The listener is attached only after the owner
	 * check passes.
	 */
	private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if(1 == item.getItemId()){
				new MyPublishDialog(context){
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void initOther() {
						super.initOther();

						// Update sends the post to its editor with request codes 1, 2 or 3;
						// onActivityResult takes each code back and redraws. Help and no-skill
						// posts go to PublishActivity with publish_type 1 or 2, and skill posts go
						// to PublishSkillActivity.
						findViewById(R.id.mypublish_update).setOnClickListener(new View.OnClickListener() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public void onClick(View v) {
								dismiss();
								if (BBMDetailActivity.this.bbm != null) {
									if (TPYE_SEEKHELP.equals(BBMDetailActivity.this.type)) {// 求助

										Intent intent = new Intent(BBMDetailActivity.this.context, PublishActivity.class);
										Bundle mBundle = new Bundle();
										mBundle.putSerializable("bbm_info", BBMDetailActivity.this.bbm);
										mBundle.putInt("publish_type", 1);
										intent.putExtras(mBundle);
										BBMDetailActivity.this.startActivityForResult(intent, 1);
									} else if (TPYE_NOTSKILL.equals(BBMDetailActivity.this.type)) {// 有货要卖(无技能)
										Intent intent = new Intent(BBMDetailActivity.this.context, PublishActivity.class);
										Bundle mBundle = new Bundle();
										mBundle.putSerializable("bbm_info", BBMDetailActivity.this.bbm);
										mBundle.putInt("publish_type", 2);
										intent.putExtras(mBundle);
										BBMDetailActivity.this.startActivityForResult(intent, 2);

									}else if(TPYE_SKILL.equals(BBMDetailActivity.this.type)){// 有技能 ， 数据到下一步发布页面在编辑
										BBMDetailActivity.this.startActivityForResult(new Intent(BBMDetailActivity.this.context, PublishSkillActivity.class)
												.putExtra("bbm_info", BBMDetailActivity.this.bbm), 3);
									}

								}
							}
						});

						// Close dismisses the dialog first. A post already at status 2 only gets a
						// toast; any other status calls delete.
						findViewById(R.id.mypublish_close).setOnClickListener(new View.OnClickListener() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public void onClick(View v) {
								dismiss();
								if (BBMDetailActivity.this.bbm != null) {
									if (2 == BBMDetailActivity.this.bbm.status) {
										Toast.makeText(BBMDetailActivity.this.context, R.string.bbm_detail_closed, Toast.LENGTH_SHORT).show();
									} else {
										BBMDetailActivity.this.delete();
									}

								}
							}
						});
					}
				}.show();
			}
			return true;
		}
	};

	/**
	 * Request code 10 comes from the contact chooser started by the forward button. It opens a
	 * chat with the chosen uid and then sends the post as a link. Codes 1 to 3 are edit results
	 * whose returned post replaces bbm and is redrawn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == RESULT_OK) {
			// data is read without a null check, so a RESULT_OK from the chooser is expected to
			// carry a "uid" extra.
			final String uid = data.getStringExtra("uid");
			// 生成 link信息
			// 跳转到 聊天
			AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?id="+uid);

			String gid = null;
			String t = null;
			// Maps the type to the link's type string and post id. An unknown type leaves both
			// null, and they are passed on as null.
			if (TPYE_SEEKHELP.equals(type)) {// 求助
				gid = ""+bbm.help_id;
				t = "1";
			} else if (TPYE_NOTSKILL.equals(type)) {// 有地点(无技能)
				gid = ""+bbm.sale_id;
				t = "2";
			} else if (TPYE_SKILL.equals(type)) {// 有技能
				gid = ""+bbm.sale_id;
				t = "3";
			}
			String content = bbm.content;
			// For skills, the description becomes the keyword names joined by commas, for example
			// A, B and C become "A,B,C". Without keywords it stays empty.
			if(TPYE_SKILL.equals(type)){
				content = "";
				if(bbm.keywords!=null){
					for (int i = 0; i < bbm.keywords.size(); i++) {
						if(i==0){
							content += bbm.keywords.get(i).name;
						}else{
							content += ","+bbm.keywords.get(i).name;
						}
					}
				}
			}
			// Newlines turn into four spaces. Text longer than 50 characters keeps its first 49
			// plus an ellipsis, so 60 characters become 50.
			content = content.replaceAll("\n", "    ");
			if (content.length() > 50) {
				content = content.substring(0,49);
				content += "…";
			}
			final String finalGid = gid;
			final String finalT = t;
			final String finalContent = content;
			// Starts the link screen 500 ms after the chat page opens. bbm.subject is read when
			// the task runs, not when it is posted.
			handler.postDelayed(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					startActivity(new Intent(context, ChatLinkActivity.class)
					.putExtra("uid", uid)
					.putExtra("gid", finalGid)
					.putExtra("type", finalT)
					.putExtra("title", bbm.subject)
					.putExtra("content", finalContent));
				}
			}, 500);
			// 链接信息：uid + 类型（1求助，2售卖，3技能）+ id + 标题 + 描述
		}else if(requestCode == 1 && resultCode == RESULT_OK){
			bbm = (BBMInfo) data.getSerializableExtra("bbm_info");
			showView();
		}else if(requestCode == 2 && resultCode == RESULT_OK){
			bbm = (BBMInfo) data.getSerializableExtra("bbm_info");
			showView();
		}else if(requestCode == 3 && resultCode == RESULT_OK){
			bbm = (BBMInfo) data.getSerializableExtra("bbm_info");
			showView();
		}
	}

	/**
	 * Dispatches the four buttons wired in onBaseCreate by view id.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bbm_detail_similarity) {// 相关推荐
			// Opens related posts with help_id as the id, whatever the post type.
			startActivity(new Intent(context, SimilarityActivity.class).putExtra("id", ""+bbm.help_id));
		} else if (v.getId() == R.id.bbm_detail_chat) {
			if (bbm != null) {
				// Chats with the post's author directly and builds the same link as the forward
				// path in onActivityResult, without a contact chooser.
				final String uid = ""+bbm.author.user_id;
				// 生成 link信息
				// 跳转到 聊天
				AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?id="+uid);
				String gid = null;
				String t = null;
				if (TPYE_SEEKHELP.equals(type)) {// 求助
					gid = ""+bbm.help_id;
					t = "1";
				} else if (TPYE_NOTSKILL.equals(type)) {// 有地点(无技能)
					gid = ""+bbm.sale_id;
					t = "2";
				} else if (TPYE_SKILL.equals(type)) {// 有技能
					gid = ""+bbm.sale_id;
					t = "3";
				}
				String content = bbm.content;

				if(TPYE_SKILL.equals(type)){
					content = "";
					if(bbm.keywords!=null){
						for (int i = 0; i < bbm.keywords.size(); i++) {
							if(i==0){
								content += bbm.keywords.get(i).name;
							}else{
								content += ","+bbm.keywords.get(i).name;
							}
						}
					}
				}
				content = content.replaceAll("\n", "    ");

				if (content.length() > 50) {
					content = content.substring(0,49);
					content += "…";
				}
				final String finalGid = gid;
				final String finalT = t;
				final String finalContent = content;
				handler.postDelayed(new Runnable() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() {
						startActivity(new Intent(context, ChatLinkActivity.class)
						.putExtra("uid", uid)
						.putExtra("gid", finalGid)
						.putExtra("type", finalT)
						.putExtra("title", bbm.subject)
						.putExtra("content", finalContent));
					}
				}, 500);
				// 链接信息：uid + 类型（1求助，2售卖，3技能）+ id + 标题 + 描述
			}
		} else if (v.getId() == R.id.bbm_detail_praise) {// 点赞
			if (bbm != null) {
				// Sends the opposite of the current liked flag. The local flag and the count
				// change only on success, by one each way: 3 likes become 4 on a like and 2 on an
				// unlike. The count text here is built from a literal, not from the
				// bbm_detail_zhan string used in showView.
				postCommand(new RequestCommand<Object>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public Object execute() throws Exception {
						return new HttpDao().likeSale(""+bbm.sale_id, !bbm.liked);
					}
				}, new CommandCallback<Object>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onFail(Exception e) {
						Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
					}


					@Override
					public void onSuccess(Object result) {
						// 改变列表状态
						bbm.liked = !bbm.liked;
						// Moves the count the same way as the flag just flipped, keeping the two
						// in step.
						if(bbm.liked){
							bbm.like_count++;
						}else{
							bbm.like_count--;
						}
						((TextView) findViewById(R.id.bbm_detail_praise_count)).setText("已有" + bbm.like_count+"人点赞");
						((TextView) findViewById(R.id.bbm_detail_praise_tv)).setText(bbm.liked?R.string.bbm_sell_detail_praised:R.string.bbm_sell_detail_praise );
						BBMObservable.getInstance().setChanged();
						// Praise exists only on skill posts, so lists are told the sale tab
						// changed.
						BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);
					}

				});
			}

		} else if (v.getId() == R.id.bbm_detail_transpond) {// 转发
			if (bbm != null) {

				// Opens the IM contact chooser with request code 10. The chosen uid comes back
				// through onActivityResult, which opens the chat and sends the link.
				AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.im/contact_choose"), new ICallBackListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public int getRequestCode() {
						return 10;
					}
					
					@Override
					public Activity getActivityContext() {
						return BBMDetailActivity.this.context;
					}
				});

			}
		}
	}

	/**
	 * Fills the detail grid in one of two modes, chosen by type. Skill posts show one disabled
	 * checkbox per keyword, and other posts show one square picture per component. Items carry no
	 * data or ids of their own; every cell reads bbm by position.
	 */
	private class MyAdapter extends BaseAdapter {

		private MyAdapter() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getCount() {
			// Counts cells from bbm, or 0 while no post is loaded.
			if (bbm != null) {
				if (TPYE_SKILL.equals(type)) {
					if(bbm.keywords!=null){
						return bbm.keywords.size();
					}else{
						return 0;
					}
				} else {
					if (bbm.components != null) {
						// Four pictures give five cells, with slot 2 left blank. For example,
						// positions 0, 1, 3 and 4 show pictures 0, 1, 2 and 3.
						return bbm.components.size() == 4 ? bbm.components.size() + 1 : bbm.components.size();
					} else {
						return 0;
					}
				}
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A cell is built and given its click listener only once. Recycled cells keep the
			// listener, which reads the position from the tag written on each bind.
			if (convertView == null) {
				if (TPYE_SKILL.equals(type)) {
					convertView = LayoutInflater.from(BBMDetailActivity.this.context).inflate(R.layout.bbm_main_filter_popupwindow_item, null);
				} else {
					convertView = new ImageView(BBMDetailActivity.this.context);
					
					int columnsNum = ((GridView) findViewById(R.id.bbm_detail_gridview)).getNumColumns();
					// Cell side is the width, less two dp10 margins and two dp5 gaps per column,
					// divided by 3. With width 1080, dp10 at 30 px and dp5 at 15 px, 3 columns
					// give (1080-60-90)/3 = 310, and 2 columns give (1080-60-60)/3 = 320.
					int w = (width - getResources().getDimensionPixelSize(R.dimen.dp10)*2 - getResources().getDimensionPixelSize(R.dimen.dp5)*(columnsNum*2))/3;
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(w, w);
					convertView.setLayoutParams(params);
					
					((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);

					convertView.setOnClickListener(new View.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onClick(View v) {
							ArrayList<Info> paths = new ArrayList<Info>();
							//偏移一位
							int p = (Integer) v.getTag(R.id.bbm_detail_gridview);
							// Maps the position the cell was last bound to (kept under the grid's
							// id, as the image loader holds the plain tag) to a picture index
							// with the same shift as getView. The blank cell opens nothing.
							if(bbm.components.size()==4){
								// Slot 2 is the blank cell when there are four pictures, and cells
								// after it step back by one.
								if(p==2){
									return;
								}else if(p>2){
									p = p -1;
								}
							}
							// The viewer gets every picture and opens at the one tapped, using the
							// same URL for full size and preview.
							for (com.nd.sdp.android.module.bbm.bean.Component component : bbm.components) {
								String csUrl = component.cs_url;
								paths.add(PicInfo.newBuilder()
										.url(csUrl)
										.previewUrl(csUrl)
										.build());
							}
							PhotoViewPagerManager.startView(context, paths, new PhotoViewOptions.Builder().defaultPosition(p).build());
						}
					});
				}

			}
			if (TPYE_SKILL.equals(type)) {
				CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.filter_item_cb);
				// The checkbox only shows the keyword; disabled, it cannot be toggled.
				checkBox.setEnabled(false);
				checkBox.setText(bbm.keywords.get(position).name);
			} else {
				final ImageView imageView = (ImageView) convertView;
				// Stores the bound position under the grid's id for the click listener above.
				imageView.setTag(R.id.bbm_detail_gridview, position);
				// Uses the same blank-slot shift as getCount. The blank cell is made invisible,
				// not gone, so it still takes its grid slot.
				if(bbm.components.size() == 4){
					if(position == 2){
						imageView.setVisibility(View.INVISIBLE);
					}else{
						imageView.setVisibility(View.VISIBLE);
						SimpleImageLoader.display(imageView, bbm.components.get(position>=2?position-1:position).cs_url,R.drawable.bbm_img_defult);
					}
				}else{
					// Visibility is reset because a recycled cell may have been the hidden blank
					// one.
					imageView.setVisibility(View.VISIBLE);
					SimpleImageLoader.display(imageView, bbm.components.get(position).cs_url,R.drawable.bbm_img_defult);
				}
				
			}
			return convertView;
		}

	}

}
