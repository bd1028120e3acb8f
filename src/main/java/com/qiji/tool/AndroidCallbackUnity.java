package com.qiji.tool;

import com.unity3d.player.UnityPlayer;

/**
 * Answers Unity's scripts: each call hands its method name and message to the Unity object that
 * receives them.
 */
public class AndroidCallbackUnity
{
	// Unity objects that receive the SDK's answers and the update check's answers.
	public static final String CallbackObject = "FnSdkCallback";
	public static final String UpdateObject = "FnSdkUpdate";

	public static void Callback(String method, String msg)
	{
		UnityPlayer.UnitySendMessage(CallbackObject, method, msg);
	}

	public static void UpdateCallback(String method, String msg)
	{
		UnityPlayer.UnitySendMessage(UpdateObject, method, msg);
	}
}
