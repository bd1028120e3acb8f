package com.pelratia.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.lanvelor.fnsdk.platform.FNConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches FnSdkUnityActivity as Android does and reads what Unity receives. The SDK stand-in and
 * FNConfig are static, so each test restores the channel config it changes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTestBase {
	protected ActivityController<FnSdkUnityActivity> controller;
	protected FnSdkUnityActivity activity;
	private String gameId;
	private String platformTag;

	@Before
	public void saveConfig() {
		gameId = FNConfig.fn_gameId;
		platformTag = FNConfig.fn_platformTag;
	}

	@After
	public void restoreConfig() {
		FNConfig.fn_gameId = gameId;
		FNConfig.fn_platformTag = platformTag;
	}

	protected FnSdkUnityActivity launch() {
		controller = Robolectric.buildActivity(FnSdkUnityActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** The messages Unity received for a method, oldest first. */
	protected static List<String> unity(String method) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			String prefix = item.msg.substring(0, item.msg.indexOf(": "));
			if (prefix.endsWith("." + method)) {
				messages.add(item.msg.substring(prefix.length() + 2));
			}
		}
		return messages;
	}

	/** What the SDK stand-in logged. */
	protected static List<String> sdk() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FNSDK")) {
			lines.add(item.msg);
		}
		return lines;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static void click(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	/** Types into the stand-in's one-field dialog and presses OK. */
	protected static void answer(String text) {
		((EditText) shadowOf(dialog()).getView()).setText(text);
		click(AlertDialog.BUTTON_POSITIVE);
	}

	protected void login(String account) {
		activity.login();
		answer(account);
	}
}
