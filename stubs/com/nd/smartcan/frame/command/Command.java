// Stand-in for the platform frame's command type: work that PageDelegate runs off the main thread.
package com.nd.smartcan.frame.command;

public interface Command<T> {

	T execute() throws Exception;
}
