/*
 * Stand-in for the billing library's IabResult (the Play billing service can't be had here):
 * a response code, 0 for success, and its message.
 */
package com.torleto.app.error;

public class IabResult {
	protected final int response;
	protected final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
