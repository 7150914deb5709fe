/*
 * Shows the chosen pictures of a post, each with a remove icon, plus one add cell while fewer than
 * MAX_PHOTOS are chosen. Removal is handed to OnRemoveIconClickListener and the grid redraws after
 * it. setListRefresh swaps the whole list.
 */
package com.nd.sdp.android.module.bbm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.bean.Component;
import com.nd.sdp.android.module.bbm.utils.SimpleImageLoader;

import java.util.List;

/**
 * 发布页已选图片：每张图片带删除按钮，最后一格是添加格（少于 9 张时显示）。
 */
public class MyPhotosAdapter extends BaseAdapter {

	/** 最多图片数，到了就不再显示添加格 */
	private static final int MAX_PHOTOS = 9;

	private Context context;
	private List<Component> components;
	private OnRemoveIconClickListener listener;

	public MyPhotosAdapter(Context context, List<Component> components, OnRemoveIconClickListener listener) {
		this.context = context;
		this.components = components;
		this.listener = listener;
	}

	public void setListRefresh(List<Component> components) {
		this.components = components;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 3 pictures give 4 cells, the last being the add cell. 9 pictures give 9 cells
		// and no add cell.
		return components.size() < MAX_PHOTOS ? components.size() + 1 : components.size();
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no picture behind it, so its item is null.
		return position < components.size() ? components.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bbm_publish_photo_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.bbm_photo_item_image);
		ImageView remove = (ImageView) convertView.findViewById(R.id.bbm_photo_item_remove);
		// A position equal to the list size is the add cell, which getCount only includes while
		// under the limit.
		if (position == components.size()) {
			// 添加格：点击由 GridView 的 OnItemClickListener 处理
			image.setTag(null);
			image.setImageResource(android.R.drawable.ic_input_add);
			remove.setVisibility(View.GONE);
			remove.setOnClickListener(null);
		} else {
			final Component c = components.get(position);
			// A local file path wins over the uploaded address, so a picture not yet uploaded
			// still shows.
			SimpleImageLoader.display(image, c.filePath != null ? c.filePath : c.cs_url, R.drawable.bbm_img_defult);
			remove.setVisibility(View.VISIBLE);
			remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The redraw right after shows whatever the listener did to the list.
					listener.removeComponent(c);
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}

	public interface OnRemoveIconClickListener {
		void removeComponent(Component component);
	}
}
