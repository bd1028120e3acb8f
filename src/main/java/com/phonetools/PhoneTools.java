package com.phonetools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts sent to Unity with the login.
 */
public class PhoneTools
{
	public static String getPhoneVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneBrand()
	{
		return Build.BRAND;
	}

	public static String getPhoneType()
	{
		return Build.MODEL;
	}

	public static String getOperator(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	/**
	 * The active network's type name, such as "WIFI" or "MOBILE"; "" when there is none.
	 */
	public static String getNetWorkType(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
		{
			return "";
		}
		return info.getTypeName();
	}

	/**
	 * The screen size in pixels, as "width*height".
	 */
	public static String getWeithAndHeight(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getDeviceID(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
