package com.heitao.model;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): the game it serves. */
public class HTGameInfo {
	public enum HTDirection {
		Landscape
	}

	public final String name;
	public final String code;
	public final HTDirection direction;

	public HTGameInfo(String name, String code, HTDirection direction) {
		this.name = name;
		this.code = code;
		this.direction = direction;
	}
}
