/*
 * Checked exception for this package, created with or without a message.
 */
package com.pellalio.vcs;

public class VcsException extends Exception{

	public VcsException() {
		super();

	}

	public VcsException(String message) {
		super(message);
	}
}
