package com.heitao.listener;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): told to exit through the SDK's own UI or the game's. */
public interface HTExitListener {
	void onHTThirdPartyExit();

	void onHTGameExit();
}
