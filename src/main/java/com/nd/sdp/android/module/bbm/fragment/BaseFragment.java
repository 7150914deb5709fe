/*
 * Lets fragments run requests through their host activity. The cast needs the fragment attached to
 * a BaseActivity, because getActivity is null while detached.
 */
package com.nd.sdp.android.module.bbm.fragment;

import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.bbm.activity.BaseActivity;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * 页面内的 Fragment 基类。请求交给所在 BaseActivity 的 postCommand 执行。
 */
public class BaseFragment extends Fragment {

	protected <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
		((BaseActivity) getActivity()).postCommand(command, callback);
	}
}
