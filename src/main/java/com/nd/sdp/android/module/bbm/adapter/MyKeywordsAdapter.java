/*
 * Shows a fixed list of keywords as grid cells and colours each cell by its position: the first
 * selectedNum are selected, the rest unselected. The adapter holds the caller's list, so the
 * caller's changes show after notifyDataSetChanged.
 */
package com.nd.sdp.android.module.bbm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.bean.Keyword;

import java.util.List;

/**
 * 发布页关键词：每格是一个 LinearLayout，第一个子 View 是 TextView。
 * 前 selectedNum 个画成选中（黄），其余为灰。
 */
public class MyKeywordsAdapter extends BaseAdapter {

	private Context context;
	private List<Keyword> keywords;
	/**
	 * Example: selectedNum 2 with five keywords paints positions 0 and 1 yellow and 2 to 4 grey.
	 * Zero paints all grey, and a value above the size paints all yellow.
	 */
	private int selectedNum;

	public MyKeywordsAdapter(Context context, List<Keyword> keywords, int selectedNum) {
		this.context = context;
		this.keywords = keywords;
		this.selectedNum = selectedNum;
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 选中状态由点击直接改在格子上，复用格子会把它带到别的关键词上，所以每次新建
		LinearLayout cell = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bbm_publish_keyword_item, parent, false);
		// The item layout's first child must be a TextView, or this cast throws.
		TextView tv = (TextView) cell.getChildAt(0);
		tv.setText(keywords.get(position).name);
		if (position < selectedNum) {
			tv.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
			tv.setTextColor(context.getResources().getColor(R.color.bbm_yellow));
		} else {
			tv.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tv.setTextColor(context.getResources().getColor(R.color.bbm_grey));
		}
		return cell;
	}
}
