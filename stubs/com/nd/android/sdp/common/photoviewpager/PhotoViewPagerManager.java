// Stand-in for the photo viewer library's entry point: opens PhotoViewPagerActivity.
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

public final class PhotoViewPagerManager {

	private PhotoViewPagerManager() {
	}

	public static void startView(Context context, ArrayList<? extends Info> infos, PhotoViewOptions options) {
		Intent intent = new Intent(context, PhotoViewPagerActivity.class);
		intent.putExtra(PhotoViewPagerActivity.EXTRA_INFOS, new ArrayList<Info>(infos));
		intent.putExtra(PhotoViewPagerActivity.EXTRA_OPTIONS, options);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
