/*
 * Main screen of the module, with two tab fragments, a title dropdown to switch them and a publish
 * menu. Setup requests permissions, configures the toolbar, prepares the fragments and shows tab
 * 0. The title opens a popup whose radio buttons call loadFragment with 0 or 1. The publish menu
 * item opens FuncDialog, which starts the publish activities. The two fragments live in
 * fragmentList and are tagged by their index, which lets a restored instance reuse them.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.fragment.BaseFragment;
import com.nd.sdp.android.module.bbm.fragment.MainTabFragment;
import com.nd.sdp.android.module.bbm.utils.StatisticHelper;

import java.util.ArrayList;
import java.util.List;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.LanguageUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener{

	private List<BaseFragment> fragmentList;


	private Toolbar mToolbar;
	// 弹窗
	private PopupWindow titlePopupWindow;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		super.onBaseCreate(savedInstanceState);
		setContentView(R.layout.bbm_main);
		// Asks for phone state, external storage write and fine location at startup.
		requestPermission();

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		findViewById(R.id.titlelayout_title_tv).setOnClickListener(this);
		mToolbar.setTitle("");
		setSupportActionBar(mToolbar);

		// With the "showback" extra the navigation icon finishes the activity; without it the icon
		// is removed.
		boolean showback = getIntent().getBooleanExtra("showback", false);
		if (showback) {
			mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			getSupportActionBar().setHomeButtonEnabled(true);
		} else {
			mToolbar.setNavigationIcon(null);
		}

		((TextView) findViewById(R.id.titlelayout_title_tv)).setText(R.string.bbm_main_campusbbm);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bbm_jiantoubottom, 0);
		prepareTabFragments();

		// Campus tab first; the title text set just above matches it.
		loadFragment(0);
	}


	@Override
	protected String getStatisticPageId() {
		return "social_ndbbmv1_page_review_Index";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the id that onOptionsItemSelected checks; its icon comes from the skin.
		MenuItem item = menu.add(0, 1, 200, "");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		setMenuIconFromSkin(item, R.drawable.general_top_icon_publish);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (1 == item.getItemId()) {
			new FuncDialog().show();
		}
		return true;
	}


	/**
	 * The popup and its listeners are built on first use and reused after that; only the position
	 * and the arrow icon are reset on each show.
	 */
	private void showTitlePopupWindow() {
		// 初始化弹窗
		if (titlePopupWindow == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.bbm_main_title_popupwindow, null);
			titlePopupWindow = new PopupWindow(view,
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			// A transparent background with outside touch enabled lets a tap outside close the
			// popup, which runs the dismiss listener.
			titlePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
			titlePopupWindow.setOutsideTouchable(true);
			titlePopupWindow.setFocusable(true);

			titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

					// Reverses what onClick and the show step did: the shadow set visible in
					// onClick is hidden and the arrow points down again.
					findViewById(R.id.main_shadow).setVisibility(View.GONE);

					((TextView) findViewById(R.id.titlelayout_title_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bbm_jiantoubottom, 0);
				}
			});

			RadioGroup rg = (RadioGroup) view.findViewById(R.id.bbm_main_title_popupwindow_radiogroup);
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Each choice sends its statistic event, updates the title text, switches the
					// tab and closes the popup.
					if (checkedId == R.id.mian_title_campusbbm) {
						StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_ndbbmv1_event_School_clicked");
						((TextView) findViewById(R.id.titlelayout_title_tv)).setText(R.string.bbm_main_campusbbm);
						loadFragment(0);
						titlePopupWindow.dismiss();
					} else if (checkedId == R.id.mian_title_mypusbbm) {
						StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_ndbbmv1_event_myBBM_clicked");
						((TextView) findViewById(R.id.titlelayout_title_tv)).setText(R.string.bbm_main_mybbm);
						loadFragment(1);
						titlePopupWindow.dismiss();
					}
				}
			});
		}

		View v = findViewById(R.id.main_shadow);
		int[] location = new int[2];
		// The popup is placed at the shadow view's screen y, so it opens just where the shadow
		// starts; Arabic layouts anchor it on the right.
		v.getLocationOnScreen(location);

		if(LanguageUtils.isArabic()){
			titlePopupWindow.showAtLocation(v, Gravity.RIGHT|Gravity.TOP, 0, location[1]);
		}else{
			titlePopupWindow.showAtLocation(v, Gravity.LEFT|Gravity.TOP, 0, location[1]);
		}
		((TextView) findViewById(R.id.titlelayout_title_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bbm_jiantoutop, 0);
	}


	private void prepareTabFragments() {
		fragmentList = new ArrayList<>();

		MainTabFragment schoolbbmFragment = new MainTabFragment();
		fragmentList.add(schoolbbmFragment);

		MainTabFragment myBBMFragment = new MainTabFragment();
		Bundle bundle = new Bundle();
		// TYPE true marks the second instance as the "my" list; the first has no arguments.
		bundle.putBoolean(MainTabFragment.TYPE, true);
		myBBMFragment.setArguments(bundle);
		fragmentList.add(myBBMFragment);

		// After a restore the manager already holds the tabs added before (tagged by index); they
		// take the new ones' places, so no second copy is added over them.
		for (int i = 0; i < fragmentList.size(); i++) {
			Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
			if (restored != null) {
				fragmentList.set(i, (BaseFragment) restored);
			}
		}

	}

	/**
	 * Shows the fragment at index, adding it with its index as tag the first time, and hides every
	 * other one that is added. For index 1 on first use, fragment 1 is added and shown and
	 * fragment 0 is hidden.
	 */
	private void loadFragment(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		for (int i = 0; i < fragmentList.size(); i++) {
			Fragment fragment = fragmentList.get(i);
			if (i == index) {
				if (!fragment.isAdded()) {
					ft.add(R.id.main_fl, fragment, String.valueOf(i));
				}
				ft.show(fragment);
			} else {
				if (fragment.isAdded()) {
					ft.hide(fragment);
				}
			}

		}

		// Allowing state loss lets a popup choice made near a save still switch tabs instead of
		// throwing.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_title_tv) {
			findViewById(R.id.main_shadow).setVisibility(View.VISIBLE);
			showTitlePopupWindow();
		}
	}


	private class FuncDialog extends Dialog implements View.OnClickListener{

		public FuncDialog() {
			super(context, R.style.bbm_center_dialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.bbm_main_func_dialog);

			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);

			int screenWidth = dm.widthPixels;
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// The multiplication comes first so integer division keeps the ratio: a 1080-pixel
			// screen gives 1080*206/292 = 761; 206/292 alone would be 0.
			lp.width = (screenWidth * 206 / 292);

			getWindow().setAttributes(lp);
			setCanceledOnTouchOutside(true);

			findViewById(R.id.main_func_seekhelp).setOnClickListener(this);
			findViewById(R.id.main_func_sell).setOnClickListener(this);
			findViewById(R.id.main_func_skill).setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.main_func_seekhelp) {
				// publish_type 1 opens PublishActivity for seeking help, and 2 (below) for
				// selling; skills use PublishSkillActivity instead.
				Intent intent = new Intent(context, PublishActivity.class);
				Bundle b = new Bundle();
				b.putInt("publish_type", 1);
				intent.putExtras(b);
				startActivity(intent);
				dismiss();
			} else if (v.getId() == R.id.main_func_sell) {
				Intent intent = new Intent(context, PublishActivity.class);
				Bundle b = new Bundle();
				b.putInt("publish_type", 2);
				intent.putExtras(b);
				startActivity(intent);
				dismiss();
			} else if (v.getId() == R.id.main_func_skill) {
				startActivity(new Intent(context, PublishSkillActivity.class));
				dismiss();
			}
		}
	}

	public void requestPermission() {
		PermissionUtil.request(this, new OnPermissionResultListener() {

			@Override
			public void onSuccess(Activity activity) {
			}

			@Override
			public void onFailure(Activity activity) {
			}
		}, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION);
	}
}
