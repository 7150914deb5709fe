// Stand-in for the platform frame's data-access exception: a checked exception with a message
// (callers attach a cause with initCause).
package com.nd.smartcan.frame.exception;

public class DaoException extends Exception {

	public DaoException(String message) {
		super(message);
	}
}
