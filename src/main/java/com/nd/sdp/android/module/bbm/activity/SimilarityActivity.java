package com.nd.sdp.android.module.bbm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相关推荐：与求助帖（extra "id" = help_id）有相同关键词的出售帖。
 */
public class SimilarityActivity extends BaseActivity {

	private List<BBMInfo> list = new ArrayList<BBMInfo>();
	private MyAdapter adapter;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		super.onBaseCreate(savedInstanceState);
		setContentView(R.layout.bbm_similarity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.bbm_similarity_title);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getSupportActionBar().setHomeButtonEnabled(true);

		ListView listView = (ListView) findViewById(R.id.bbm_similarity_lv);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BBMInfo info = list.get(position);
				// 两种出售帖：技能按技能详情打开
				startActivity(new Intent(context, BBMDetailActivity.class)
						.putExtra("bbm_info", info)
						.putExtra(BBMDetailActivity.TPYE, 2 == info.sale_type ? BBMDetailActivity.TPYE_SKILL : BBMDetailActivity.TPYE_NOTSKILL));
			}
		});

		getData(getIntent().getStringExtra("id"));
	}

	private void getData(String helpId) {
		final Map<Object, Object> param = new HashMap<Object, Object>();
		param.put("help_id", helpId);
		showProgress();
		postCommand(new RequestCommand<BaseBean<BBMInfo>>() {

			@Override
			public BaseBean<BBMInfo> execute() throws Exception {
				return new Server().getBBMList(0, null, param, MainListFragment.TYPE_SELL);
			}
		}, new CommandCallback<BaseBean<BBMInfo>>() {

			@Override
			public void onSuccess(BaseBean<BBMInfo> result) {
				dismissProgress();
				list.clear();
				if (result != null && result.items != null) {
					list.addAll(result.items);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(Exception e) {
				dismissProgress();
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected String getStatisticPageId() {
		return null;
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.bbm_similarity_item, parent, false);
			}
			BBMInfo info = list.get(position);
			((TextView) convertView.findViewById(R.id.bbm_similarity_item_subject)).setText(info.subject);
			((TextView) convertView.findViewById(R.id.bbm_similarity_item_author)).setText(info.author != null ? info.author.user_name : "");
			return convertView;
		}
	}
}
