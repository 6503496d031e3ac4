package org.cocos2dx.plugin;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the cocos2d-x plugin wrapper: it keeps the activity and GL view it is handed.
 */
public class PluginWrapper {

	public static Activity sActivity = null;
	public static GLSurfaceView sGLSurfaceView = null;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static void setGLSurfaceView(GLSurfaceView view) {
		sGLSurfaceView = view;
	}
}
