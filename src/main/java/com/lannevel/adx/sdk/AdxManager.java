/*
 * Answers unit-id lookups from the settings it was built with: it scans slots, then their
 * waterfall entries, in list order and returns the first match.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

public class AdxManager {
    private final AdSetting setting;

    AdxManager(AdSetting setting) {
        this.setting = setting;
    }

    /**
     * 广告位 slotId 的瀑布流中平台 platform 的广告位 id，没有时返回 ""
     */
    public String getAdUnitId(String slotId, String platform) {
        if (setting == null || setting.getData() == null || setting.getData().getAs() == null) {
            return "";
        }
        for (AdSetting.Data.As as : setting.getData().getAs()) {
            if (as.getId() == null || !as.getId().equals(slotId) || as.getWf() == null || as.getWf().getSo() == null) {
                continue;
            }
            for (AdSetting.Data.As.Wf.So so : as.getWf().getSo()) {
                // The first match wins: with the test settings, s1 and tt give t1, not t8. A
                // matching entry without si returns null rather than "".
                if (platform.equals(so.getId())) {
                    return so.getSi();
                }
            }
        }
        return "";
    }
}
