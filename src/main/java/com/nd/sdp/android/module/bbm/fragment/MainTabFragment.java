/*
 * Inflates the tab layout and, on first creation only, adds two MainListFragment children,
 * seek-help and sell, into the same container, with sell hidden. The radio group then swaps which
 * child is visible by finding each one by its tag. Hiding a list rather than replacing it keeps
 * its state. The TYPE argument is read once and passed to both lists.
 */
package com.nd.sdp.android.module.bbm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.nd.sdp.android.module.bbm.R;

/**
 * 一个版块：求助列表和出售列表（物品与技能）两个 MainListFragment，用上方两个按钮切换。
 * 参数 TYPE 为 true 时只列出当前登录用户自己的帖子（我的版块），否则列出校园版块。
 * 两个列表以类型码（MainListFragment.TYPE_SEEKHELP / TYPE_SELL）为 tag 加入。
 */
public class MainTabFragment extends BaseFragment {

	/** boolean argument: true = the signed-in user's own posts. */
	public static final String TYPE = "type";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bbm_main_tab, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final FragmentManager fm = getChildFragmentManager();
		// Children are restored by the child FragmentManager after recreation, so checking for the
		// tag keeps a second pair from being added on top of the restored one.
		if (fm.findFragmentByTag(MainListFragment.TYPE_SEEKHELP) == null) {
			// A missing arguments Bundle counts as false, giving the campus lists.
			boolean mine = getArguments() != null && getArguments().getBoolean(TYPE, false);
			Fragment seekHelp = MainListFragment.newInstance(MainListFragment.TYPE_SEEKHELP, mine);
			Fragment sell = MainListFragment.newInstance(MainListFragment.TYPE_SELL, mine);
			// Both go into one container and sell is hidden in the same transaction, so seek-help
			// is the one shown first.
			fm.beginTransaction()
					.add(R.id.main_tab_fl, seekHelp, MainListFragment.TYPE_SEEKHELP)
					.add(R.id.main_tab_fl, sell, MainListFragment.TYPE_SELL)
					.hide(sell)
					.commitAllowingStateLoss();
		}

		RadioGroup rg = (RadioGroup) view.findViewById(R.id.main_tab_radiogroup);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any id other than main_tab_sell, including -1 when the group is cleared, shows
				// seek-help.
				String show = checkedId == R.id.main_tab_sell ? MainListFragment.TYPE_SELL : MainListFragment.TYPE_SEEKHELP;
				String hide = checkedId == R.id.main_tab_sell ? MainListFragment.TYPE_SEEKHELP : MainListFragment.TYPE_SELL;
				fm.beginTransaction()
						.show(fm.findFragmentByTag(show))
						.hide(fm.findFragmentByTag(hide))
						.commitAllowingStateLoss();
			}
		});
	}
}
