package com.lannevel.union.sdk;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the SDK the way the app does, with small ADX settings: slot s1's waterfall has an entry
 * per platform, one of an unknown platform and a tt entry of slot type 1.
 */
public class Sdk {
    public static final String SETTINGS = "{\"data\":{\"as\":[{\"id\":\"s1\",\"wf\":{\"so\":["
            + "{\"id\":\"gdt\",\"si\":\"g1\",\"pos\":1,\"vt\":601,\"st\":0,\"cpm\":\"11\"},"
            + "{\"id\":\"tt\",\"si\":\"t1\",\"pos\":2,\"vt\":602,\"st\":0,\"cpm\":\"12\"},"
            + "{\"id\":\"ks\",\"si\":\"k1\",\"pos\":3,\"vt\":603,\"st\":0,\"cpm\":\"13\"},"
            + "{\"id\":\"noah\",\"si\":\"n1\",\"pos\":4,\"vt\":604,\"st\":0,\"cpm\":\"14\"},"
            + "{\"id\":\"ssp\",\"si\":\"p1\",\"pos\":5,\"vt\":605,\"st\":0,\"cpm\":\"15\"},"
            + "{\"id\":\"smb\",\"si\":\"m1\",\"pos\":6,\"vt\":606,\"st\":0,\"cpm\":\"16\"},"
            + "{\"id\":\"xx\",\"si\":\"x1\",\"pos\":7,\"vt\":607,\"st\":0,\"cpm\":\"17\"},"
            + "{\"id\":\"tt\",\"si\":\"t8\",\"pos\":8,\"vt\":608,\"st\":1,\"cpm\":\"18\"}]}}]}}";

    public static void start() {
        AdUnionTool.init(RuntimeEnvironment.getApplication(), Map.of("gdt", "gdt-app", "tt", "tt-app",
                "ks", "ks-app", "noah", "noah-app", "ssp", "ssp-app", "smb", "smb-app"), SETTINGS);
    }

    /**
     * Slot s1's waterfall entries at these positions, in this order.
     */
    public static List<AdSetting.Data.As.Wf.So> waterfall(int... positions) {
        List<AdSetting.Data.As.Wf.So> all = new Gson().fromJson(SETTINGS, AdSetting.class)
                .getData().getAs().get(0).getWf().getSo();
        List<AdSetting.Data.As.Wf.So> entries = new ArrayList<>();
        for (int pos : positions) {
            entries.add(all.get(pos - 1));
        }
        return entries;
    }

    /**
     * What the ad platforms were asked, in order.
     */
    public static List<String> platformCalls() {
        return logged("UAD_PLATFORM");
    }

    /**
     * The messages logged under this tag, in order.
     */
    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
