// Stand-in for the platform frame's page delegate: runs a page's commands on a shared background
// executor and answers their callbacks on the main thread.
package com.nd.smartcan.frame.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PageDelegate {

	private static final String TAG = "PageDelegate";

	/** Shared by every page; daemon threads, so a pending command never keeps the process alive. */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "page-command");
		t.setDaemon(true);
		return t;
	});

	private final Activity activity;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public PageDelegate(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing to resume: commands are never paused.
	 */
	public void onStart() {
	}

	/**
	 * Commands keep running while the page is stopped and their answers are still delivered; only a
	 * finishing or destroyed page drops them (see postCommand).
	 */
	public void onStop() {
	}

	/**
	 * Runs command.execute() off the main thread, then calls callback.onSuccess with the result or
	 * callback.onFail with the exception, on the main thread, unless the activity is finishing or
	 * destroyed by then.
	 */
	public <T> void postCommand(final Command<T> command, final CommandCallback<T> callback) {
		EXECUTOR.execute(() -> {
			try {
				final T result = command.execute();
				deliver(() -> callback.onSuccess(result));
			} catch (final Exception e) {
				deliver(() -> callback.onFail(e));
			}
		});
	}

	/**
	 * Runs command.retrieve(observer, param, isRefresh) off the main thread; the command answers
	 * the observer. There is no callback, so a failure is only logged.
	 */
	public <T> void postCommand(final RetrieveDataCommand<T> command, final T observer,
			final Map<String, Object> param, final boolean isRefresh) {
		EXECUTOR.execute(() -> {
			try {
				command.retrieve(observer, param, isRefresh);
			} catch (Exception e) {
				Log.w(TAG, "retrieve failed", e);
			}
		});
	}

	private void deliver(final Runnable answer) {
		mainHandler.post(() -> {
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				answer.run();
			}
		});
	}
}
