package com.android.utils;

public class Constants {
    /**
     * 微信开放平台分配给本应用的 AppID
     */
    public static String WX_APP_ID = "wx_app_id";

    /**
     * 发起微信登录的来源，WXEntryActivity 在 onDestroy 时清空
     */
    public static String mWXFrom = "";
}
