/*
 * Stand-in for the channel SDK (com.lanvelor.fnsdk.core), which can't be had here: only the
 * members the project calls, following the rules in JOBS.md.
 */
package com.lanvelor.fnsdk.core.share;

public class FNShareItem {
	public String title;
	public String desc;
	public String link;
	public String iconPath;
}
