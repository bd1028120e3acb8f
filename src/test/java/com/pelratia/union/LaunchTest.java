/*
 * Checks what a fresh launch does: a full-screen, keep-awake window, UnityPlayer.currentActivity
 * set to the activity, SDK and share init, and one update check. With an empty fn_gameId, the init
 * failure goes to Unity and to a toast, and no update check is made.
 */
package com.pelratia.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.lanvelor.fnsdk.platform.FNConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class LaunchTest extends UnityTestBase {

	@Test
	public void launchInitialisesTheSdkAndChecksForUpdates() {
		launch();
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(activity, UnityPlayer.currentActivity);
		assertEquals(Collections.emptyList(), unity("FnSdkInitFailed"));
		// Exactly one update check runs during launch.
		assertEquals(1, unity("SDKVersionCheck").size());
		assertTrue(sdk().contains("FNShare init"));
	}

	@Test
	public void failedInitIsReportedToUnityAndTheUser() {
		// Emptied before launch so that init fails from the start.
		FNConfig.fn_gameId = "";
		launch();
		assertEquals(Arrays.asList("init failed: fn_gameId is empty"), unity("FnSdkInitFailed"));
		assertEquals("init failed: fn_gameId is empty", ShadowToast.getTextOfLatestToast());
		// A failed init skips the update check entirely.
		assertEquals(Collections.emptyList(), unity("SDKVersionCheck"));
	}
}
