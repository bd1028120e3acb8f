/*
 * Stand-in for the channel SDK (com.lanvelor.fnsdk.core), which can't be had here: only the
 * members the project calls, following the rules in JOBS.md.
 */
package com.lanvelor.fnsdk.core.share;

public interface FNShareDialogListener {
	void onShowSucc(FNShareItem item);

	void onShowFail(FNShareItem item, String error);

	void onCancel(FNShareItem item);

	void onClickShareTo(String shareTo, FNShareItem item);
}
