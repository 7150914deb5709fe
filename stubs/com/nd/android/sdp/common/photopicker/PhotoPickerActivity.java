// Stand-in for the photo picker library's screen: lists the device's pictures (newest first) as
// checkable rows, at most maxCount checked, and answers RESULT_OK with the checked paths.
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {

	public static final String EXTRA_CONFIG = "PICKER_CONFIG";

	public static final String EXTRA_RESULT = "SELECTED_PHOTOS_V2";

	private PickerConfig config;

	private final ArrayList<String> paths = new ArrayList<String>();

	private ListView list;

	private Button confirm;

	public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
		Intent intent = new Intent(activity, PhotoPickerActivity.class);
		intent.putExtra(EXTRA_CONFIG, config);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		config = (PickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);

		// Paths chosen before that the media store doesn't list come first, so they can be kept
		// or unchecked too.
		ArrayList<String> stored = queryPictures();
		for (String p : config.getChooseImages()) {
			if (!stored.contains(p)) {
				paths.add(p);
			}
		}
		paths.addAll(stored);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		confirm = new Button(this);
		confirm.setOnClickListener(v -> answer());
		root.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
		for (int i = 0; i < paths.size(); i++) {
			if (config.getChooseImages().contains(paths.get(i))) {
				list.setItemChecked(i, true);
			}
		}
		// A row checked beyond maxCount is unchecked again.
		list.setOnItemClickListener((parent, view, position, id) -> {
			if (list.getCheckedItemCount() > config.getMaxCount()) {
				list.setItemChecked(position, false);
			}
			showCount();
		});
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		showCount();
	}

	/** File paths of the pictures in the media store, newest first. */
	private ArrayList<String> queryPictures() {
		ArrayList<String> found = new ArrayList<String>();
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			try {
				while (c.moveToNext()) {
					String path = c.getString(0);
					if (path != null) {
						found.add(path);
					}
				}
			} finally {
				c.close();
			}
		}
		return found;
	}

	private void showCount() {
		confirm.setText(getString(android.R.string.ok) + " (" + list.getCheckedItemCount() + "/" + config.getMaxCount() + ")");
	}

	private void answer() {
		ArrayList<String> checked = new ArrayList<String>();
		for (int i = 0; i < paths.size(); i++) {
			if (list.isItemChecked(i)) {
				checked.add(paths.get(i));
			}
		}
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, new PhotoPickerResult(checked)));
		finish();
	}
}
