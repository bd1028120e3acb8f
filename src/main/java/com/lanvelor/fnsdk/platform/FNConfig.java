/*
 * Keeps platform and client settings as public static strings that are not final, so any code can
 * read or reassign them at runtime.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig {

    /**
     * Starts with the same value as CLIENT_ID.
     */
    public static String fn_gameId = "YOUR_CLIENT_ID";

    public static String fn_platformId = "274";

    public static String fn_platformTag = "4399jm";

    public static String CLIENT_ID = "YOUR_CLIENT_ID";

    public static String CLIENT_KEY = "YOUR_CLIENT_KEY";

    public static String GAME_TAG ="demo";

    public static String HIDE_LOGO_CHANNELS = "";
}
