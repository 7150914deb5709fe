/*
 * The factory methods store the list kind in the arguments. onCreate reads them and subscribes to
 * BBMObservable, and onDestroy unsubscribes. Each load fetches the first page only and replaces
 * items, which both the adapter and the click handler read. The empty text shows when nothing came
 * back. A click opens BBMDetailActivity with the post and a detail type taken from the list type
 * and the post's sale_type.
 */
package com.nd.sdp.android.module.bbm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.Server;
import com.nd.sdp.android.module.bbm.activity.BBMDetailActivity;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 帖子列表：求助（TYPE_SEEKHELP）或出售（TYPE_SELL，物品与技能两种都在内）。
 * 数据来自 Server.getBBMList，tag 0 为校园版块，1 为当前用户自己的帖子。
 * BBMObservable 通知本列表的类型码时重新加载；加载失败时提示异常信息，列表保持原样。
 */
public class MainListFragment extends BaseFragment implements Observer {

	/** Type codes, as the service and BBMObservable know them. */
	public static final String TYPE_SEEKHELP = "0";
	/**
	 * This value is also what BBMObservable passes as data, and update compares it with equals.
	 */
	public static final String TYPE_SELL = "1";

	private static final String ARG_TYPE = "list_type";
	private static final String ARG_MINE = "mine";
	private static final String ARG_HELP_ID = "help_id";

	/** 一次取的条数 */
	private static final int PAGE_SIZE = 20;

	private String type;
	private boolean mine;
	/** Set for the sale posts similar to that seek-help post (SimilarityActivity). */
	private String helpId;

	/**
	 * Cleared and refilled right before notifyDataSetChanged, so adapter positions and the click
	 * handler's index refer to the same rows.
	 */
	private final List<BBMInfo> items = new ArrayList<>();
	private ListAdapter adapter;
	private TextView emptyView;

	public static MainListFragment newInstance(String type, boolean mine) {
		MainListFragment fragment = new MainListFragment();
		Bundle b = new Bundle();
		b.putString(ARG_TYPE, type);
		b.putBoolean(ARG_MINE, mine);
		fragment.setArguments(b);
		return fragment;
	}

	/** The sale posts that share a keyword with the seek-help post helpId. */
	public static MainListFragment newSimilarInstance(String helpId) {
		MainListFragment fragment = newInstance(TYPE_SELL, false);
		// getArguments returns the Bundle set in newInstance, so the id joins the same arguments
		// that onCreate reads.
		fragment.getArguments().putString(ARG_HELP_ID, helpId);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getString(ARG_TYPE);
		mine = getArguments().getBoolean(ARG_MINE);
		helpId = getArguments().getString(ARG_HELP_ID);
		// The observer stays registered until onDestroy, even after the view is gone. update and
		// onSuccess cover that with their getView checks.
		BBMObservable.getInstance().addObserver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bbm_main_list, container, false);
		emptyView = (TextView) view.findViewById(R.id.main_list_empty);
		ListView lv = (ListView) view.findViewById(R.id.main_list_lv);
		adapter = new ListAdapter(getActivity());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				openDetail(items.get(position));
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts once the view exists and again whenever the view is recreated.
		load();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BBMObservable.getInstance().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Example: PublishSkillActivity notifies TYPE_SELL, so sale lists reload and seek-help
		// lists ignore it. Without a view there is nothing to fill.
		if (type.equals(data) && getView() != null) {
			load();
		}
	}

	private void load() {
		postCommand(new RequestCommand<Object>() {

			@Override
			public Object execute() throws Exception {
				Map<Object, Object> param = new HashMap<Object, Object>();
				// Always page 0 of PAGE_SIZE, so a reload replaces the list and never pages.
				param.put("page", 0);
				param.put("size", PAGE_SIZE);
				// help_id narrows the sale list to posts similar to that seek-help post.
				if (helpId != null) {
					param.put("help_id", helpId);
				}
				// Tag 1 asks for the signed-in user's own posts and tag 0 for the campus list,
				// with no keyword filter.
				return new Server().getBBMList(mine ? 1 : 0, null, param, type);
			}
		}, new CommandCallback<Object>() {

			@Override
			public void onFail(Exception e) {
				// The fragment may be detached by the time the request ends, and then no toast is
				// shown.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
				// The view may have been destroyed while the request ran, and then there is
				// nothing to update.
				if (getView() == null) {
					return;
				}
				BaseBean<BBMInfo> bean = (BaseBean<BBMInfo>) result;
				// Clearing comes first, so a null answer or a missing items list shows an empty
				// list with the empty text.
				items.clear();
				if (bean != null && bean.items != null) {
					items.addAll(bean.items);
				}
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}

	private void openDetail(BBMInfo info) {
		String detailType;
		// Seek-help comes only from the list type. In a sale list, sale_type 2 opens as a skill
		// and any other value as goods.
		if (TYPE_SEEKHELP.equals(type)) {
			detailType = BBMDetailActivity.TPYE_SEEKHELP;
		} else if (info.sale_type == 2) {// 技能
			detailType = BBMDetailActivity.TPYE_SKILL;
		} else {// 物品
			detailType = BBMDetailActivity.TPYE_NOTSKILL;
		}
		Intent intent = new Intent(getActivity(), BBMDetailActivity.class);
		intent.putExtra("bbm_info", info);
		intent.putExtra(BBMDetailActivity.TPYE, detailType);
		startActivity(intent);
	}

	private class ListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		ListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.bbm_main_list_item, parent, false);
			}
			// A post without an author shows an empty name.
			BBMInfo info = items.get(position);
			((TextView) convertView.findViewById(R.id.main_list_item_subject)).setText(info.subject);
			((TextView) convertView.findViewById(R.id.main_list_item_author)).setText(info.author == null ? "" : info.author.user_name);
			return convertView;
		}
	}
}
