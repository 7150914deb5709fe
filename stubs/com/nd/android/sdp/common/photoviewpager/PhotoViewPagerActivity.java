// Stand-in for the photo viewer library's screen: shows the picture at the options' position,
// decoded from a file path or fetched from an http(s) address off the main thread.
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PhotoViewPagerActivity extends Activity {

	public static final String EXTRA_INFOS = "PHOTO_INFOS";

	public static final String EXTRA_OPTIONS = "PHOTO_OPTIONS";

	private static final String TAG = "PhotoViewPager";

	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(image);

		@SuppressWarnings("unchecked")
		ArrayList<Info> infos = (ArrayList<Info>) getIntent().getSerializableExtra(EXTRA_INFOS);
		PhotoViewOptions options = (PhotoViewOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
		final String url = infos.get(options.getDefaultPosition()).getUrl();
		if (url.startsWith("http://") || url.startsWith("https://")) {
			new Thread(() -> {
				final Bitmap bitmap = fetch(url);
				runOnUiThread(() -> image.setImageBitmap(bitmap));
			}, "photo-fetch").start();
		} else {
			image.setImageBitmap(BitmapFactory.decodeFile(url));
		}
	}

	/** The decoded picture, or null when it can't be fetched or decoded. */
	private static Bitmap fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = conn.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			Log.w(TAG, "can't fetch " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
