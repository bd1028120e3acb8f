/*
 * Stand-in for the channel SDK (com.lanvelor.fnsdk.core), which can't be had here: only the
 * members the project calls, following the rules in JOBS.md.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
	void onExit();

	void onCancel();
}
