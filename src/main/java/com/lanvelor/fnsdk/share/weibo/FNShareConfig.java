/*
 * Holds mutable static Weibo share settings: an app key, plugin id and plugin tag.
 */
package com.lanvelor.fnsdk.share.weibo;

public class FNShareConfig {
    /**
     * 微博appkey
     */
    public static String weiboAppKey = "YOUR_WEIBO_APP_KEY";

    /**
     * 插件id
     */
    public static String fn_pluginId = "12";

    /**
     * 插件标签
     */
    public static String fn_pluginTag = "weibo";
}
