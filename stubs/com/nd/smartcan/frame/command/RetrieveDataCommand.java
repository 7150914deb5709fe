// Stand-in for the platform frame's key-value data command, which answers an observer of type T.
package com.nd.smartcan.frame.command;

import java.util.Map;

public abstract class RetrieveDataCommand<T> {

	/**
	 * Runs on PageDelegate's background executor. The command hands what it fetched to observer
	 * itself (posting to the main thread if the observer touches views). isRefresh asks for fresh
	 * data instead of cached data.
	 */
	public abstract void retrieve(T observer, Map<String, Object> param, boolean isRefresh) throws Exception;
}
