package com.heitao.model;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): a signed-in user. */
public class HTUser {
	public String userId;
	public String platformUserId;
	public String platformId;
	public String token;
	public String custom;
}
