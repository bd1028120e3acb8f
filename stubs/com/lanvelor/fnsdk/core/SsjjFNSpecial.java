/*
 * Stand-in for the channel SDK's channel extras (com.lanvelor.fnsdk.core), which can't be had
 * here. Each channel API belongs to one channel, read from FNConfig.fn_platformTag; the 4399
 * invokes need a 4399 channel and a logged-in user.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class SsjjFNSpecial {
	private static final String TAG = SsjjFNSDK.TAG;
	private static final SsjjFNSpecial instance = new SsjjFNSpecial();

	/** Phone numbers bound to accounts, by uid. */
	private final Map<String, String> boundPhones = new HashMap<String, String>();

	public static SsjjFNSpecial getInstance() {
		return instance;
	}

	public boolean isSurportApi(String api) {
		String channel = api.startsWith("qihoo") ? "360" : api.startsWith("uc") ? "uc" : api.startsWith("momo") ? "momo" : null;
		return FNConfig.fn_platformTag.equals(channel);
	}

	//region 4399
	public void invoke(Activity activity, String funcName, SsjjFNParams params, final SsjjFNListener listener) {
		Log.i(TAG, "special invoke " + funcName);
		final SsjjFNUser user = SsjjFNSDK.getInstance().user;
		if (!FNConfig.fn_platformTag.startsWith("4399") || user == null) {
			listener.onCallback(0, "needs a logged-in user of a 4399 channel", new SsjjFNParams());
			return;
		}
		switch (funcName) {
			case "4399AssiSupportFunc":
				listener.onCallback(1, "", new SsjjFNParams());
				break;
			case "4399SenselessAccountSetFunc":
				SsjjFNSDK.askText(activity, "绑定手机号", new Consumer<String>() {
					@Override
					public void accept(String phone) {
						if (phone.isEmpty()) {
							listener.onCallback(0, "no phone number", new SsjjFNParams());
						} else {
							boundPhones.put(user.uid, phone);
							listener.onCallback(1, "", new SsjjFNParams());
						}
					}
				}, new Runnable() {
					@Override
					public void run() {
						listener.onCallback(0, "cancel", new SsjjFNParams());
					}
				});
				break;
			case "4399SenselessGetBindInfo":
				SsjjFNParams data = new SsjjFNParams();
				String phone = boundPhones.get(user.uid);
				if (phone == null) {
					listener.onCallback(4, "no phone bound", data);
				} else {
					data.addObj("4399_param_get_bindinfo", phone);
					listener.onCallback(5, "", data);
				}
				break;
			default:
				listener.onCallback(0, "unsupported: " + funcName, new SsjjFNParams());
		}
	}
	//endregion

	//region 360 and UC
	public void qihooRegRealName(Activity activity, SsjjFNSpecialAdapter.QihooRegRealNameListener listener) {
		Log.i(TAG, "qihooRegRealName");
		listener.onCompleted("0");
	}

	public void qihooQueryAntiAddiction(Activity activity, SsjjFNSpecialAdapter.QihooQueryAntiAddictionListener listener) {
		Log.i(TAG, "qihooQueryAntiAddiction");
		listener.onCompleted("0");
	}

	public void ucShowVipPage(Activity activity, SsjjFNSpecialAdapter.UCShowVipPageListener listener) {
		Log.i(TAG, "ucShowVipPage");
		listener.onExitPage();
	}
	//endregion

	//region momo
	public void momoGetFriendList(int authType, SsjjFNSpecialAdapter.MomoFriendListListener listener) {
		SsjjFNUser user = SsjjFNSDK.getInstance().user;
		if (user == null) {
			listener.onFriendListFailed();
			return;
		}
		ArrayList<SsjjFNSpecialAdapter.MomoUserInfo> friends = new ArrayList<SsjjFNSpecialAdapter.MomoUserInfo>();
		for (SsjjFNUser other : SsjjFNSDK.getInstance().accounts.values()) {
			if (!other.uid.equals(user.uid)) {
				friends.add(userInfo(other));
			}
		}
		listener.onFriendListSuccess(friends);
	}

	public void momoGetUserInfo(SsjjFNSpecialAdapter.MomoGetUserInfoListener listener) {
		answer(SsjjFNSDK.getInstance().user, listener);
	}

	public void momoGetUserInfo(String otherUserId, SsjjFNSpecialAdapter.MomoGetUserInfoListener listener) {
		answer(SsjjFNSDK.getInstance().accounts.get(otherUserId), listener);
	}

	private static void answer(SsjjFNUser user, SsjjFNSpecialAdapter.MomoGetUserInfoListener listener) {
		if (user == null) {
			listener.onGetInfoFailed();
		} else {
			listener.onGetInfoSuccess(userInfo(user));
		}
	}

	private static SsjjFNSpecialAdapter.MomoUserInfo userInfo(SsjjFNUser user) {
		SsjjFNSpecialAdapter.MomoUserInfo info = new SsjjFNSpecialAdapter.MomoUserInfo();
		info.userId = user.uid;
		info.name = user.name;
		return info;
	}

	public void momoGetShareWithUiItent(Activity activity, int type, String content, String imageUrl, String callbackId,
										SsjjFNSpecialAdapter.MomoShareListener listener) {
		share(activity, content, listener);
	}

	public void momoShareToFeed(Activity activity, String content, File imageFile, String callbackId,
								SsjjFNSpecialAdapter.MomoShareListener listener) {
		share(activity, content, listener);
	}

	public void momoShareToFriend(Activity activity, String friendId, String content, String callbackId,
								  SsjjFNSpecialAdapter.MomoShareListener listener) {
		share(activity, content, listener);
	}

	/** The momo app can't be had: the content goes to Android's share. */
	private static void share(Activity activity, String content, SsjjFNSpecialAdapter.MomoShareListener listener) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(send, null));
		listener.onShareSuccess();
	}

	public void momoShowUserCenterLogo(Activity activity, int position) {
		Log.i(TAG, "momoShowUserCenterLogo position=" + position);
	}

	public void momoHideUserCenterLogo(Activity activity) {
		Log.i(TAG, "momoHideUserCenterLogo");
	}

	public void momoShowUserCenter(Activity activity) {
		Log.i(TAG, "momoShowUserCenter");
	}

	public void momoFeedback(Activity activity) {
		Log.i(TAG, "momoFeedback");
	}
	//endregion
}
