/*
 * Names the string keys passed to AndroidCallbackUnity.Callback to tell the Unity side which event
 * happened. RadarHandler sends DoPositionSuc or DoPositionFail, and ShakeHandler sends DoShakeSuc,
 * each with a payload string. The fields are public static and not final, so any code can reassign
 * them, which changes the key every later callback sends.
 */
package com.pelratia.union;

public class FnSdkUnityFunction
{
	public static String FnSdkInitFailed = "FnSdkInitFailed";
	public static String LoginComplete = "LoginComplete";
	public static String LoginError = "LoginError";
	public static String LoginOutSuccess = "LoginOutSuccess";
	public static String FnSdkPaySuccess = "FnSdkPaySuccess";
	public static String FnSdkInitSupprotFunction = "FnSdkInitSupprotFunction";
	/**
	 * The value sent is SDKVersionCheck, not the field name, so the receiving side must match that
	 * string.
	 */
	public static String FnSdkVersionCheck = "SDKVersionCheck";
	public static String XiaomiPushCallBack = "XiaomiPushCallBack";
	
	// Update Messager
	public static String Msg_NoSDCard = "NoSDCard";
	public static String Msg_NoNewVersion = "NoNewVersion";
	public static String Msg_NormalUpdate = "NormalUpdate";
	public static String Msg_NetworkError = "NetworkError";
	public static String Msg_ForceUpdate = "ForceUpdate";
	public static String Msg_UpdateExpception = "UpdateExpception";
	public static String Msg_CheckVersionFailure = "CheckVersionFailure";
	public static String Msg_CancelNormalUpdate = "CancelNormalUpdate";
	public static String Msg_CancelForceUpdate = "CancelForceUpdate";
	
	// 分享方法
	public static String GetShareUrlSuc = "GetShareUrlSuc";
	public static String SelectPictureSuc = "SelectPictureSuc";
	
	// 摇一摇方法
	public static String DoShakeSuc = "DoShakeSuc";
	
	// 地图雷达方法
	public static String DoPositionSuc = "DoPositionSuc";
	public static String DoPositionFail = "DoPositionFail";
}
