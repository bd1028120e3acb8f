/*
 * Stand-in for the channel SDK (com.lanvelor.fnsdk.core), which can't be had here: only the
 * members the project calls, following the rules in JOBS.md.
 */
package com.lanvelor.fnsdk.core;

import java.util.ArrayList;

public class SsjjFNSpecialAdapter {
	public interface QihooRegRealNameListener {
		void onCompleted(String value);
	}

	public interface QihooQueryAntiAddictionListener {
		void onCompleted(String value);
	}

	public interface UCShowVipPageListener {
		void onExitPage();

		void onFailed();
	}

	public interface MomoFriendListListener {
		void onFriendListSuccess(ArrayList<MomoUserInfo> friendList);

		void onFriendListFailed();
	}

	public interface MomoGetUserInfoListener {
		void onGetInfoSuccess(MomoUserInfo userInfo);

		void onGetInfoFailed();
	}

	public interface MomoShareListener {
		void onShareSuccess();

		void onShareFailed();

		void onShareCancel();
	}

	public static class MomoUserInfo {
		public String userId;
		public String name;

		@Override
		public String toString() {
			return "name = " + name + "\nuserId = " + userId;
		}
	}
}
