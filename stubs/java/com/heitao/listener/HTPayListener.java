package com.heitao.listener;

import com.heitao.model.HTError;
import com.heitao.model.HTPayResult;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): told how a payment ended. */
public interface HTPayListener {
	void onHTPayCompleted(HTPayResult result);

	void onHTPayFailed(HTError error);
}
