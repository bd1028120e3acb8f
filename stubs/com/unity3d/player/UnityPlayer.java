/*
 * Stand-in for Unity's player (com.unity3d.player), which can't be had here. It holds the
 * activity that Unity's scripts call, and logs each message the game would receive under the
 * tag "Unity", as "object.method: message".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "Unity";

	public static Activity currentActivity;

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i(TAG, object + "." + method + ": " + message);
	}
}
