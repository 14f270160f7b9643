/*
 * Loads one banner ad from a single network, gdt or tt, picking the network opposite to the one
 * named in type. load marks the loader finished before calling loadAd, so isFinished reports true
 * after the first attempt, and shouldRetry answers false in every case. The four callback methods
 * are empty.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.GdtAdSource;
import com.lannevel.union.sdk.platform.TtAdSource;

import java.util.List;

/**
 * 横幅广告
 */
public final class BannerAdLoader implements AdLoader {

    /**
     * Set only by load and never cleared in this class; calling loadAd directly leaves it false.
     */
    private boolean finished;

    private UnionAdSlot slot;
    private UnionBannerAd.UnionBannerAdListener listener;

    public BannerAdLoader(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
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
        // The type names the network to avoid: "tt" in any case picks gdt, and any other value,
        // null included, picks tt.
        if ("tt".equalsIgnoreCase(type)) platform = "__sdk__gdt";
        else platform = "__sdk__tt";
        loadAd(platform, type);
    }

    @Override
    public void loadAd(String platform, String type) {
        // With a null slot or listener nothing is requested.
        if (slot != null && listener != null) {
            slot.setAdCount(1);
            if ("__sdk__gdt".equals(platform)) {//广点通
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                // The unit id is looked up by slot id and network; the tt branch sets only the
                // unit id, so the slot keeps whatever app id it already had.
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                GdtAdSource.loadBanner(slot, listener,
                        null, "", false);
            } else {//字节跳动
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                TtAdSource.loadBanner(slot, listener,
                        null, type, false);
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
