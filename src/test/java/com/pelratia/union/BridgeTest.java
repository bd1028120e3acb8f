/*
 * Checks the calls from Unity that the activity answers itself: the update check's outcomes,
 * Unity-addressed dialogs, channel and package values, debug-only toasts, memory, network settings
 * and the speech-result parser. Every test starts from launch(), so the update check launch makes
 * has already sent one SDKVersionCheck message.
 */
package com.pelratia.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Debug;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The calls Unity makes that the activity answers itself, and the update check. */
public class BridgeTest extends UnityTestBase {

	@Before
	public void start() {
		launch();
	}

	@Test
	public void updateCheckReportsEachOutcomeOfTheDevice() {
		// The first NoSDCard comes from launch's own check, the second from removed storage, and
		// NoNewVersion follows once storage is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.checkUpdate();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.checkUpdate();
		assertEquals(Arrays.asList("NoSDCard", "NoSDCard", "NoNewVersion"), unity("SDKVersionCheck"));

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the check reports NetworkError as its fourth message. Confirming
		// its dialog finishes the activity.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.checkUpdate();
		assertEquals("NetworkError", unity("SDKVersionCheck").get(3));
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dialogsAnswerTheUnityObjectAndLeaveOutEmptyButtons() {
		// The dialog answers the named Unity object and method, here "ok" on OnOk.
		activity.AlertDialog("title", "msg", "Panel", "OK", "OnOk");
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("ok"), unity("OnOk"));

		activity.AlertDialogWithCallBack("title", "msg", "Panel", "OK", "Cancel", "OnAnswer");
		click(AlertDialog.BUTTON_NEGATIVE);
		// The negative button sends "canel" to the method given.
		assertEquals(Arrays.asList("canel"), unity("OnAnswer"));

		// An empty cancel text hides the negative button, leaving only the positive answer.
		activity.AlertDialogWithCallBack("title", "msg", "Panel", "OK", "", "OnAnswer");
		assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("canel", "ok"), unity("OnAnswer"));
	}

	@Test
	public void channelAndPackageComeFromTheConfigAndManifest() {
		// These come from FNConfig's defaults and the test application's package.
		assertEquals("274", activity.GetPid());
		assertEquals("4399jm", activity.GetPTag());
		assertEquals("com.pelratia.union", activity.GetPackageName());
	}

	@Test
	public void toastsShowOnlyInDebug() {
		// assertNotEquals is used because an earlier toast may still be the latest one.
		activity.setDebug("false");
		activity.toast("hidden");
		assertNotEquals("hidden", ShadowToast.getTextOfLatestToast());
		activity.setDebug("true");
		activity.toast("shown");
		assertEquals("shown", ShadowToast.getTextOfLatestToast());
	}

	/** Robolectric's ActivityManager has no process memory; this device's first process uses 2048 kB. */
	@Implements(ActivityManager.class)
	public static class ShadowProcessMemory extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo info = new Debug.MemoryInfo();
			info.otherPss = 2048;
			return new Debug.MemoryInfo[]{info};
		}
	}

	@Test
	@Config(shadows = ShadowProcessMemory.class)
	public void memoryIsTheFormattedSizeOfTheFirstProcess() {
		// 2048 kB is 2048 * 1024 = 2097152 bytes, and Formatter renders it in the device locale,
		// as the activity's result must.
		assertEquals(Formatter.formatFileSize(activity, 2048 * 1024), activity.getApiMemory());
	}

	@Test
	public void networkSettingsAreOpened() {
		activity.toSetNet();
		// toSetNet opens the general settings screen, action android.settings.SETTINGS.
		assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void speechResultTakesTheFirstCandidateOfEachWord() {
		// "ws" lists words and each "cw" lists candidates. The first candidate of each word is
		// kept: 你 over 泥, then 好. A word with an empty "cw" adds nothing, and input that is not
		// JSON yields "".
		assertEquals("你好", FnSdkUnityActivity.JsonParser.parseIatResult(
				"{\"ws\":[{\"cw\":[{\"w\":\"你\"},{\"w\":\"泥\"}]},{\"cw\":[{\"w\":\"好\"}]}]}"));
		assertEquals("你", FnSdkUnityActivity.JsonParser.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"你\"}]},{\"cw\":[]}]}"));
		assertEquals("", FnSdkUnityActivity.JsonParser.parseIatResult("not json"));
	}
}
