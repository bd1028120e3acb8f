/*
 * Keeps share plugin settings as public static strings that are not final, so any code can read or
 * reassign them.
 */
package com.lanvelor.fnsdk.share.wechat;

public class FNShareConfig {
    public static String fn_pluginId = "8";

    public static String fn_pluginTag = "wechat";

    public static String wxAppKey = "YOUR_WX_APP_ID";

    public static String wxAppId = "";

    public static String wxLoginScope = "snsapi_userinfo"; // 微信登录请求范围
}
