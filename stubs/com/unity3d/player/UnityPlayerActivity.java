/*
 * Stand-in for Unity's player activity (com.unity3d.player), which can't be had here: a plain
 * Activity that makes itself the activity Unity's scripts call.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
