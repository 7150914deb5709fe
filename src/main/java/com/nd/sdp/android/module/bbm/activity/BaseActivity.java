/*
 * Base for the module's activities; it fixes the screen setup, records the activity with
 * ActivityManager and ties a PageDelegate to the lifecycle. onCreate is final and runs a fixed
 * order: the platform's own setup, then delegate start, then onBaseCreate, then afterCreate.
 * Subclasses hook in through those two methods and must call super in onBaseCreate. Commands are
 * posted through the delegate, which is started in onCreate and onRestart and stopped in onStop.
 * The progress dialog is shared and driven through the handler, and does nothing once destroyed.
 * Resume and pause send statistic events.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.module.bbm.utils.ActivityManager;
import com.nd.sdp.android.module.bbm.utils.StatisticHelper;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.Map;

public abstract class BaseActivity extends SocialBaseCompatActivity{

	public Handler handler = new Handler();

	/**
	 * Starts true so progress calls made before onBaseCreate, or after onDestroy, are ignored.
	 */
	private boolean isDestroy = true;

	protected BaseActivity context;

	protected ProgressDialog progressDialog;

	private PageDelegate mPageDelegate = new PageDelegate(this);

	protected void onBaseCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// context is what the progress dialog and subclasses use as the activity reference.
		context = this;
		isDestroy = false;

		// Registered here and removed from the same list in onDestroy.
		ActivityManager.getInstance().addActivity(this);
	}

	/**
	 * Final so subclasses cannot change the order; the delegate is started before any subclass
	 * setup can post a command.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mPageDelegate.onStart();
		onBaseCreate(savedInstanceState);
		afterCreate(savedInstanceState);
	}


	/**
	 * 在onCreate初始化完成后会调用
	 * @param savedInstanceState
	 */
	protected void afterCreate(Bundle savedInstanceState) {

	}

	protected <T> T findView(int id) {
		return (T) findViewById(id);
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Restarts the delegate stopped in onStop, since onCreate does not run again on restart.
		mPageDelegate.onStart();
	}

	/**
	 * 发送具有Callback的请求
	 * @param command
	 * @param callback
	 * @param <T>
	 */
	public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
		mPageDelegate.postCommand(command, callback);
	}

	/**
	 * 发送需要数据监听的key-value请求
	 * @param command
	 * @param observer
	 * @param param
	 * @param isRefresh
	 * @param <T>
	 */
	public <T> void postCommand(RetrieveDataCommand<T> command, T observer, Map<String, Object> param, boolean isRefresh) {
		mPageDelegate.postCommand(command, observer, param, isRefresh);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mPageDelegate.onStop();
	}

	/**
	 * A null or empty id skips the page start and end events; the life events are still sent.
	 */
	protected abstract String getStatisticPageId();

	@Override
	protected void onResume() {
		super.onResume();
		StatisticHelper.INSTANCE.sendLifeEvent(this, "onResume");
		if(!TextUtils.isEmpty(getStatisticPageId())){
			StatisticHelper.INSTANCE.sendPageEvent(this, "onPageStart", getStatisticPageId());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticHelper.INSTANCE.sendLifeEvent(this, "onPause");
		if(!TextUtils.isEmpty(getStatisticPageId())){
			StatisticHelper.INSTANCE.sendPageEvent(this, "onPageEnd", getStatisticPageId());
		}
	}

	public void showProgress() {
		if(isDestroy) {
			return;
		}

		// Posted through the handler, which is bound to the thread that built the activity, so the
		// dialog is touched on that thread. The dialog is made once and reused.
		handler.post(new Runnable() {

			@Override
			public void run() {

				if(progressDialog == null) {
					progressDialog = new ProgressDialog(context);
					progressDialog.setCanceledOnTouchOutside(false);
				}
				progressDialog.show();
			}
		});
	}

	public void dismissProgress() {
		if(isDestroy) {
			return;
		}

		if(handler != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if(progressDialog != null) {
						// Failures while dismissing are caught and printed rather than allowed to
						// crash the activity.
						try {
							progressDialog.dismiss();
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed at once, not posted as dismissProgress does, so the window is gone before the
		// activity is torn down.
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		isDestroy = true;

		ActivityManager.getInstance().getActivityList().remove(this);
	}
}
