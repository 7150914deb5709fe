/*
 * Popup with a DatePicker and a confirm button. Confirming formats the picked date, passes it to
 * the listener and dismisses. showAtLocation first dims the host activity's window to half alpha,
 * and this class never sets it back.
 */
package com.nd.sdp.android.module.bbm.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.nd.sdp.android.module.bbm.R;

import java.util.Locale;

/**
 * 选择有效期的日历弹窗：确定后把所选日期（yyyy-MM-dd）交给 LimitDateListener。
 * 显示时把 Activity 的窗口调暗（alpha 0.5），关闭时由调用方恢复。
 */
public class CalendarPopupWindow extends PopupWindow {

	private Activity activity;

	public CalendarPopupWindow(Activity activity, final LimitDateListener listener) {
		// Full width, content height, and focusable (last argument true), so the popup takes
		// touches and the back key.
		super(LayoutInflater.from(activity).inflate(R.layout.bbm_calendar_popupwindow, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		// An opaque white background drawable is set together with outside-touchable, which lets a
		// tap outside dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setOutsideTouchable(true);
		final DatePicker picker = (DatePicker) getContentView().findViewById(R.id.bbm_calendar_picker);
		getContentView().findViewById(R.id.bbm_calendar_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DatePicker months count from 0, hence the +1: month index 0 is written as 01.
				// Locale.US keeps the zero-padded digits ASCII.
				listener.writeSelectedDate(String.format(Locale.US, "%04d-%02d-%02d",
						picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
				dismiss();
			}
		});
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Only this show method dims the window; showAsDropDown is not overridden.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.5f;
		activity.getWindow().setAttributes(lp);
		super.showAtLocation(parent, gravity, x, y);
	}

	public interface LimitDateListener {
		/** date 为 yyyy-MM-dd */
		void writeSelectedDate(String date);
	}
}
