package com.heitao.listener;

import com.heitao.model.HTAppUpdateInfo;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): told that an app update is available. */
public interface HTAppUpdateListener {
	void onHTAppUpdate(HTAppUpdateInfo appUpdateInfo);
}
