/*
 * Dialog in a centred style whose layout holds the edit and close items. onCreate sets that layout
 * and then calls the empty initOther hook for subclasses.
 */
package com.nd.sdp.android.module.bbm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.android.module.bbm.R;

/**
 * 我的发布操作弹框：编辑（mypublish_update）、关闭（mypublish_close）。
 * Callers override initOther() to wire the two items; it runs once the layout is set.
 */
public class MyPublishDialog extends Dialog {

	public MyPublishDialog(Context context) {
		super(context, R.style.bbm_center_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbm_mypublish_dialog);
		// Dialog.onCreate runs on the first show, so the hook runs then, not in the constructor.
		initOther();
	}

	/**
	 * Called after setContentView, so findViewById finds the dialog's items.
	 */
	public void initOther() {
	}
}
