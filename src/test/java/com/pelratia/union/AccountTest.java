/*
 * Drives the activity's account, platform-page, exit, reporting and lifecycle calls the way
 * Unity's scripts would, then checks what reached Unity and what the SDK side recorded. Each test
 * calls launch() first and acts through the activity's public methods and dialog buttons. In these
 * assertions, unity(name) is read as the ordered messages for one Unity method and sdk() as the
 * recorded SDK calls. Two tests reassign FNConfig's static, non-final fields to reach the failure
 * paths.
 */
package com.pelratia.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;

import com.lanvelor.fnsdk.platform.FNConfig;
import com.phonetools.PhoneTools;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Login, switch, logout, platform pages, exit, reporting and lifecycle, against the SDK stand-in. */
public class AccountTest extends UnityTestBase {

	@Test
	public void loginSendsTheLoginStringToUnity() throws Exception {
		launch();
		login("player1");
		assertTrue(activity.CheckLogin());
		// The login message is JSON whose "ext" field is itself a JSON string, so it is parsed a
		// second time to compare its token with the top-level one.
		JSONObject json = new JSONObject(unity("LoginComplete").get(0));
		JSONObject ext = new JSONObject(json.getString("ext"));
		assertEquals("Succ", json.getString("login"));
		assertEquals("player1", json.getString("suid"));
		assertEquals("player1", json.getString("username"));
		// Both platformid and fnpid carry FNConfig.fn_platformId, "274" by default, while fngid
		// follows whatever fn_gameId holds at login.
		assertEquals("274", json.getString("platformid"));
		assertEquals(FNConfig.fn_gameId, json.getString("fngid"));
		assertEquals("274", json.getString("fnpid"));
		assertEquals(ext.getString("token"), json.getString("token"));
		assertFalse(json.getString("token").isEmpty());
		assertEquals(Build.VERSION.RELEASE, json.getString("OsVersion"));
		// WAndH uses PhoneTools' "width*height" form, for example "1080*1920".
		assertEquals(PhoneTools.getWeithAndHeight(activity), json.getString("WAndH"));
	}

	@Test
	public void failedLoginsAreNotLoggedIn() {
		launch();
		// An empty account name counts as a failed login: the failure toast appears and CheckLogin
		// stays false.
		login("");
		assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.CheckLogin());

		activity.login();
		// Cancelling the login dialog with its negative button sends "cancel" to LoginError.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("cancel"), unity("LoginError"));
		assertFalse(activity.CheckLogin());

		// With fn_gameId emptied, init fails again, so the next login is rejected. LoginError then
		// holds both entries in order, and no attempt produced a LoginComplete.
		FNConfig.fn_gameId = "";
		activity.initFNSDK();
		activity.login();
		assertEquals(Arrays.asList("cancel", "login failed: the SDK is not initialised"), unity("LoginError"));
		assertEquals(Collections.emptyList(), unity("LoginComplete"));
	}

	@Test
	public void switchUserSwitchesWhenLoggedInAndLogsInOtherwise() throws Exception {
		launch();
		// With nobody logged in, switchUser opens the plain login dialog. Once logged in, it opens
		// the switch dialog and has already logged the first user out before the new name is
		// given.
		activity.switchUser();
		assertEquals("登录", shadowTitle());
		answer("first");
		activity.switchUser();
		assertEquals("切换账号", shadowTitle());
		assertFalse(activity.CheckLogin());
		answer("second");
		assertTrue(activity.CheckLogin());
		// Index 1, because the first login sent entry 0.
		assertEquals("second", new JSONObject(unity("LoginComplete").get(1)).getString("suid"));
	}

	private static String shadowTitle() {
		return shadowOf(dialog()).getTitle().toString();
	}

	@Test
	public void logoutTellsUnityOnlyWhenSomebodyWasLoggedIn() {
		launch();
		login("player1");
		activity.logout();
		assertEquals(Arrays.asList("注销成功"), unity("LoginOutSuccess"));
		assertFalse(activity.CheckLogin());
		// A second logout with nobody logged in sends Unity nothing more and leaves a log line
		// under the FNSDKUnity tag instead.
		activity.logout();
		assertEquals(1, unity("LoginOutSuccess").size());
		List<ShadowLog.LogItem> activityLog = ShadowLog.getLogsForTag("FNSDKUnity");
		assertTrue(activityLog.get(activityLog.size() - 1).msg.endsWith("注销异常"));
	}

	@Test
	public void platformPagesReachTheSdk() {
		launch();
		activity.showUserCenter();
		activity.showBBS();
		activity.showGameCenter();
		activity.showFloatBar();
		activity.hideFloatBar();
		// containsAll ignores order and any other recorded calls.
		assertTrue(sdk().containsAll(Arrays.asList("showUserCenter", "showBBS", "showGameCenter", "showFloatBar", "hideFloatBar")));
	}

	@Test
	public void exitAsksFirstThenReleasesAndFinishes() {
		launch();
		assertFalse(activity.CheckPlatformExitDialog());
		activity.showExitDialog();
		// The negative button leaves the game running. The positive one releases sharing, exits
		// the SDK, finishes the activity and kills the process.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.showExitDialog();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(sdk().containsAll(Arrays.asList("FNShare release", "exit")));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void supportedFunctionsAreSentAsNameValuePairs() {
		launch();
		activity.initSupportFuncCallBackUnity();
		// Fields are joined by the char 1 separator, and the -1 limit keeps trailing empty fields.
		// So 16 fields are 8 name/value pairs: pair one is fields 0–1 and the last three pairs are
		// fields 10–15.
		String[] fields = unity("FnSdkInitSupprotFunction").get(0).split(Character.toString((char) 1), -1);
		assertEquals(16, fields.length);
		assertEquals(Arrays.asList("hideFloatBar", "true"), Arrays.asList(fields).subList(0, 2));
		assertEquals(Arrays.asList("showPlatformExitDialog", "false", "showUserCenter", "true", "switchUser", "true"),
				Arrays.asList(fields).subList(10, 16));
	}

	@Test
	public void reportsReachTheSdkWithTheirValues() {
		launch();
		login("player1");
		// Without an argument, logLoginFinish reports the logged-in user, player1. The
		// one-argument form reports the id it is given.
		activity.logLoginFinish();
		activity.logLoginFinish("other");
		activity.logSelectServer("3", "player1", "s1");
		activity.logCreateRole("r1", "Hero", "s1", "Server One");
		activity.logEnterGame("r1", "Hero", "3", "s1", "Server One");
		activity.logRoleLevel("4", "s1");
		assertTrue(sdk().containsAll(Arrays.asList("logLoginFinish uid=player1", "logLoginFinish uid=other",
				"logSelectServer roleLevel=3 userName=player1 serverId=s1",
				"logCreateRole roleId=r1 roleName=Hero serverId=s1 serverName=Server One",
				"logEnterGame roleId=r1 roleName=Hero roleLevel=3 serverId=s1 serverName=Server One",
				"logRoleLevel roleLevel=4 serverId=s1")));
	}

	@Test
	public void lifecycleReachesTheSdk() {
		launch();
		// Runs the activity through a full background-and-return cycle before a result arrives.
		controller.newIntent(new Intent("test.NEW")).pause().stop().restart().start().resume();
		controller.get().startActivityForResult(new Intent("test.ANY"), 7);
		// A result for request code 7 with result code 0 is recorded as "onActivityResult 7 0".
		shadowOf(activity).receiveResult(new Intent("test.ANY"), 0, null);
		controller.pause().stop().destroy();
		List<String> log = sdk();
		// Passing the log as the message shows every recorded call if the check fails.
		assertTrue(log.toString(), log.containsAll(Arrays.asList("onStart", "onResume", "onPause", "onStop",
				"onRestart", "onDestroy", "onActivityResult 7 0")));
		// The onNewIntent entry includes the Intent's own text, so only its start is compared.
		assertTrue(log.toString().contains("onNewIntent Intent { act=test.NEW"));
	}
}
