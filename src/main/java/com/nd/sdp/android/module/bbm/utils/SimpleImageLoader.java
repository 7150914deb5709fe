package com.nd.sdp.android.module.bbm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 简单图片加载：先显示默认图，再在后台读取 http 地址或本地文件，回到主线程设置。
 * The view's tag holds the url it wants, so a reused view never gets an older picture.
 */
public class SimpleImageLoader {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "SimpleImageLoader");
			// Daemon threads don't keep the process alive while a load is still running.
			t.setDaemon(true);
			return t;
		}
	});

	public static void display(final ImageView imageView, final String url, int defaultRes) {
		// The tag is set before the empty check, so a reused view given an empty url also drops
		// any picture still pending for its old url.
		imageView.setTag(url);
		imageView.setImageResource(defaultRes);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** Null when the picture can't be read; the default stays. */
	private static Bitmap load(String url) {
		try {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try {
					// The stream and the connection are closed in nested finally blocks even when
					// decoding throws.
					InputStream in = conn.getInputStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} finally {
					conn.disconnect();
				}
			}
			return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
		} catch (Exception e) {
			return null;
		}
	}
}
