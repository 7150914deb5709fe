// Stand-in for the shared social base activity: an AppCompatActivity that gives menu items the
// icon the module names (there is no skin to look it up in, so the module's own drawable is used).
package com.nd.commonResource.activity;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

public class SocialBaseCompatActivity extends AppCompatActivity {

	/**
	 * Sets the item's icon from drawableRes. When the drawable can't be loaded, an item without a
	 * title gets one, so it stays visible and can still be tapped.
	 */
	public void setMenuIconFromSkin(MenuItem item, int drawableRes) {
		try {
			item.setIcon(ContextCompat.getDrawable(this, drawableRes));
		} catch (Resources.NotFoundException e) {
			if (TextUtils.isEmpty(item.getTitle())) {
				item.setTitle("\u22EE");
			}
		}
	}
}
