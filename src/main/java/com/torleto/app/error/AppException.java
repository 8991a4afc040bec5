/*
 * Checked exception for application errors, with or without a detail message.
 */
package com.torleto.app.error;

public class AppException extends Exception {

	public AppException() {
		super();
	}
	
	public AppException(String detailMessage) {
		super(detailMessage);
	}
}
