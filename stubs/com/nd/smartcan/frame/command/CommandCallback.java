// Stand-in for the platform frame's command callback: PageDelegate calls it on the main thread
// with the command's result or the exception it threw.
package com.nd.smartcan.frame.command;

public interface CommandCallback<T> {

	void onSuccess(T result);

	void onFail(Exception e);
}
