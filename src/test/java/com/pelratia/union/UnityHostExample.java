package com.pelratia.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part, as the start example: Android launches the activity, Unity's scripts make a
 * few calls on UnityPlayer.currentActivity, and each message Unity receives is printed.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		Robolectric.buildActivity(FnSdkUnityActivity.class).setup();
		FnSdkUnityActivity game = (FnSdkUnityActivity) UnityPlayer.currentActivity;
		System.out.println("GetPid() = " + game.GetPid() + ", GetPTag() = " + game.GetPTag());
		game.initSupportFuncCallBackUnity();

		game.login();
		AlertDialog accountDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(accountDialog).getView()).setText("player1");
		accountDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("CheckLogin() = " + game.CheckLogin());
		game.logout();

		System.out.println("Unity received:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			System.out.println("  " + item.msg.replace((char) 1, '|'));
		}
	}
}
