/*
 * Stand-in for the channel SDK's share module (com.lanvelor.fnsdk.core.share), which can't be
 * had here. The platforms are the plugin tags of the wechat and weibo FNShareConfig classes; as
 * their apps can't be had, a pick hands the item to Android's share.
 */
package com.lanvelor.fnsdk.core.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FNShare {
	private static final String TAG = "FNSDK";
	private static final FNShare instance = new FNShare();

	public static FNShare getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		Log.i(TAG, "FNShare init");
	}

	public void release(Activity activity) {
		Log.i(TAG, "FNShare release");
	}

	public List<String> getSurportList() {
		List<String> list = new ArrayList<String>();
		for (String tag : new String[]{com.lanvelor.fnsdk.share.wechat.FNShareConfig.fn_pluginTag,
				com.lanvelor.fnsdk.share.weibo.FNShareConfig.fn_pluginTag}) {
			if (tag != null && !tag.isEmpty()) {
				list.add(tag);
			}
		}
		return list;
	}

	public void share(final Activity activity, List<String> shareToList, final FNShareItem item,
					  final FNShareDialogListener dialogListener, final FNShareListener shareListener) {
		if (shareToList.isEmpty()) {
			dialogListener.onShowFail(item, "no share platform");
			return;
		}
		final String[] platforms = shareToList.toArray(new String[0]);
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(platforms, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogListener.onClickShareTo(platforms[which], item);
						Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
								.putExtra(Intent.EXTRA_SUBJECT, item.title)
								.putExtra(Intent.EXTRA_TEXT, item.desc + " " + item.link);
						activity.startActivity(Intent.createChooser(send, platforms[which]));
						shareListener.onSucceed(item);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialogListener.onCancel(item);
						shareListener.onCancel(item);
					}
				}).show();
		dialogListener.onShowSucc(item);
	}
}
