/*
 * Holds SDK-wide state that init sets: the application, a copy of the platform app-id map and,
 * through AdTool, the ADX settings parsed by Gson. init also starts tracking the current activity.
 * Until init runs, getContext returns null and getAppId returns null for every platform.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class AdUnionTool {
    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;
    private Map<String, String> appIds = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * SDK 初始化，应用启动时调用一次
     *
     * @param appIds      各平台（gdt、tt、ks、noah、ssp、smb）的应用 id
     * @param adxSettings ADX 下发的广告配置 JSON
     */
    public static void init(Application application, Map<String, String> appIds, String adxSettings) {
        INSTANCE.context = application;
        INSTANCE.appIds = new HashMap<>(appIds);
        // A null settings string parses to null, which leaves AdxManager returning empty unit ids.
        AdTool.getAdTool().init(application, new Gson().fromJson(adxSettings, AdSetting.class));
        UnionActivityUtils.getInstance().init(application);
    }

    public String getAppId(String platform) {
        return appIds.get(platform);
    }

    public Context getContext() {
        return context;
    }
}
