/*
 * Turns every broadcast this receiver gets into a short toast, without checking the intent's
 * action.
 */
package com.pelratia.union;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.phonetools.PhoneTools;

/**
 * Shows the player the network state on each connectivity change.
 */
public class NetChangeBroadCast extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String type = PhoneTools.getNetWorkType(context);
		// An empty type means no connected network, because getNetWorkType returns "" when the
		// active network info is null or not connected.
		String msg = type.isEmpty() ? "网络已断开" : "当前网络：" + type;
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
