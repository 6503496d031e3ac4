package com.heitao.model;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): a failed request. */
public class HTError {
	public String message;

	public HTError(String message) {
		this.message = message;
	}
}
