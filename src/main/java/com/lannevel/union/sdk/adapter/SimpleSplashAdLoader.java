/*
 * Loads one splash ad from a single network, gdt or tt, picked as the opposite of the network
 * named in type, using the given timeout. load sets finished before requesting, so isFinished is
 * true after the first call. loadAd can also be called directly with a "__sdk__" prefixed name;
 * any name other than the gdt one goes to tt. Unit ids come from the ad manager, keyed by slot id
 * and network.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.GdtAdSource;
import com.lannevel.union.sdk.platform.TtAdSource;

import java.util.List;

public final class SimpleSplashAdLoader implements AdLoader {

    /**
     * Only load sets this; calling loadAd directly leaves it false.
     */
    private boolean finished;

    private UnionAdSlot slot;
    private UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Passed unchanged to both the gdt and tt splash calls.
     */
    private long timeout;

    public SimpleSplashAdLoader(UnionAdSlot slot,
                                UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.timeout = timeout;
    }


    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdResult(Object ad) {

    }

    @Override
    public void onAdError(String msg) {

    }

    @Override
    public void onRewardVerify(List<String> params, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public void load(String type) {
        finished = true;
        String platform;
        // For example, type "TT" requests from gdt, while "gdt" or null requests from tt.
        if ("tt".equalsIgnoreCase(type)) platform = "__sdk__gdt";
        else platform = "__sdk__tt";
        loadAd(platform, type);
    }

    @Override
    public void loadAd(String platform, String type) {
        if (slot != null && listener != null) {
            slot.setAdCount(1);
            if ("__sdk__gdt".equals(platform)) {//广点通
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                // type is forwarded as the channel argument, and false is passed where
                // SplashAdLoader passes its flag.
                GdtAdSource.loadSplash(slot, listener,
                        null, type, timeout, false);
            } else {//字节跳动
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                TtAdSource.loadSplash(slot, listener,
                        null, type, timeout, false);
            }
        }
    }

    @Override
    public boolean isFinished() {
        return this.finished;
    }

    @Override
    public boolean shouldRetry(int code, String msg) {
        return false;
    }
}
