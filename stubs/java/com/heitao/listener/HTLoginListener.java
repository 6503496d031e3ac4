package com.heitao.listener;

import com.heitao.model.HTError;
import com.heitao.model.HTUser;

import java.util.Map;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): told how a login ended. */
public interface HTLoginListener {
	void onHTLoginCompleted(HTUser user, Map<String, String> customParsMap);

	void onHTLoginFailed(HTError error);
}
