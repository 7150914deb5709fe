// Stand-in for the platform frame's request command: a Command the page subclasses for one request.
package com.nd.smartcan.frame.command;

public abstract class RequestCommand<T> implements Command<T> {
}
