/*
 * Checks the channel-bound calls, which depend on FNConfig.fn_platformTag and on who is logged in.
 * The 4399 extras answer Unity with status codes, while the 360, UC and momo calls reach the SDK
 * only on their own tag. The SDK calls are compared only after the "onResume" that launch records.
 */
package com.pelratia.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.lanvelor.fnsdk.platform.FNConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The 4399 account extras and the 360, UC and momo specials, by FNConfig.fn_platformTag. */
public class ChannelTest extends UnityTestBase {

	@Before
	public void start() {
		launch();
	}

	@Test
	public void freeRegisterApiNeedsALoggedInUser() {
		// The free-register interface answers "0" before any login and "1" once a user is logged
		// in.
		activity.OpenSepcialInterface(3);
		login("api-user");
		activity.OpenSepcialInterface(3);
		assertEquals(Arrays.asList("0", "1"), unity("SilenceOpenInterfaceCB"));
	}

	@Test
	public void accountSettingBindsAPhoneThatTheCheckThenFinds() {
		// The bound-phone check reports "0" with nobody logged in and "4" for a logged-in user
		// with no phone yet.
		activity.CheckSilenceBindedPhone();
		login("phone-user");
		activity.CheckSilenceBindedPhone();
		assertEquals(Arrays.asList("0", "4"), unity("CheckSilenceBindPhoneFailedCB"));

		activity.OpenSpecialAccountSetting();
		// Dismissing the first account-setting dialog sends nothing. Entering a number in the
		// second binds it and sends "1".
		click(AlertDialog.BUTTON_NEGATIVE);
		activity.OpenSpecialAccountSetting();
		answer("13800138000");
		assertEquals(Arrays.asList("0", "1"), unity("SilenceOpenAccountSettingCB"));
		activity.CheckSilenceBindedPhone();
		// After binding, the check reports the bound number on the success callback instead.
		assertEquals(Arrays.asList("13800138000"), unity("CheckSilenceBindPhoneSuccCB"));
	}

	@Test
	public void qihooAndUcCallsReachTheSdkOnlyOnTheirChannel() {
		activity.qihooRegRealName();
		activity.qihooQueryAntiAddiction();
		activity.ucShowVipPage();
		// Under the default tag, none of the three channel calls is recorded after launch.
		assertEquals(Collections.emptyList(), sdk().subList(sdk().indexOf("onResume") + 1, sdk().size()));
		FNConfig.fn_platformTag = "360";
		// Under "360" the two qihoo calls are recorded but ucShowVipPage is not. Under "uc" only
		// ucShowVipPage is added.
		activity.qihooRegRealName();
		activity.qihooQueryAntiAddiction();
		activity.ucShowVipPage();
		FNConfig.fn_platformTag = "uc";
		activity.ucShowVipPage();
		assertEquals(Arrays.asList("qihooRegRealName", "qihooQueryAntiAddiction", "ucShowVipPage"),
				sdk().subList(sdk().indexOf("onResume") + 1, sdk().size()));
	}

	@Test
	public void momoCallsWorkOnlyOnTheMomoChannel() {
		activity.momoGetFriendList();
		activity.momoShowUserCenter();
		assertFalse(sdk().contains("momoShowUserCenter"));

		FNConfig.fn_platformTag = "momo";
		// Two logins on momo leave bob as the current user. The friend list shows alice but not
		// bob himself.
		login("alice");
		login("bob");
		activity.momoGetFriendList();
		String friends = shadowOf(dialog()).getMessage().toString();
		assertTrue(friends, friends.contains("alice\n"));
		assertFalse(friends, friends.contains("bob"));
		// With no name, momoGetUserInfo shows the current user's profile. With a name, it shows
		// that user's profile under a different title. An unknown name only toasts the failure.
		activity.momoGetUserInfo();
		assertEquals("个人资料", shadowOf(dialog()).getTitle());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("bob"));
		activity.momoGetUserInfo("alice");
		assertEquals("他人资料", shadowOf(dialog()).getTitle());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("alice"));
		activity.momoGetUserInfo("nobody");
		assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());

		activity.momoGetShareWithUiItent();
		activity.momoShareToFeed();
		activity.momoShareToFriend();
		// Each of the three share calls starts a chooser that wraps the send intent carrying the
		// share text.
		for (int i = 0; i < 3; i++) {
			Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("分享内容", send.getStringExtra(Intent.EXTRA_TEXT));
		}
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		activity.momoShowUserCenterLogo();
		activity.momoHideUserCenterLogo();
		activity.momoShowUserCenter();
		activity.momoFeedback();
		// The user-centre logo is shown at position 2.
		assertTrue(sdk().containsAll(Arrays.asList("momoShowUserCenterLogo position=2", "momoHideUserCenterLogo",
				"momoShowUserCenter", "momoFeedback")));
	}
}
