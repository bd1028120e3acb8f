/*
 * Stand-in for the channel SDK (com.lanvelor.fnsdk.core), which can't be had here: only the
 * members the project calls, following the rules in JOBS.md.
 */
package com.lanvelor.fnsdk.core.share;

public class FNShareFactory {
	public static FNShareItem createLink(String title, String desc, String link, String iconPath) {
		FNShareItem item = new FNShareItem();
		item.title = title;
		item.desc = desc;
		item.link = link;
		item.iconPath = iconPath;
		return item;
	}
}
