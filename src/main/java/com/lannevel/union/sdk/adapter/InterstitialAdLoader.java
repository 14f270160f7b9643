/*
 * Runs a waterfall of interstitial requests over a list of source settings, one entry per load
 * call. On a pool thread, load takes the head entry, copies its sort position, valid time, slot
 * type and cpm into the shared slot, and removes the entry. It then posts an InterstitialLoadTask
 * to the main thread, which requests from that network and passes this loader along. isFinished
 * turns true once the list is empty, so repeated load calls walk the list in order. loadAd is a
 * separate path that picks a network by a "__sdk__" prefixed name and looks up the unit id from
 * the slot id rather than the list.
 */
package com.lannevel.union.sdk.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.GdtAdSource;
import com.lannevel.union.sdk.platform.KsAdSource;
import com.lannevel.union.sdk.platform.SspAdSource;
import com.lannevel.union.sdk.platform.TtAdSource;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

/**
 * 插屏广告
 */
public final class InterstitialAdLoader implements AdLoader {

    /**
     * Remaining waterfall entries; load removes the head each time, so the caller's list changes
     * in place.
     */
    List<AdSetting.Data.As.Wf.So> settings;
    UnionAdSlot slot;
    UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Set true in the constructor and never changed here; it is forwarded as the last argument of
     * the platform calls.
     */
    boolean enabled;

    /**
     * Main-thread handler that runs each InterstitialLoadTask.
     */
    Handler handler;

    public InterstitialAdLoader(UnionAdSlot slot,
                                List<AdSetting.Data.As.Wf.So> settings, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.settings = settings;
        this.enabled = true;
        this.handler = new Handler(Looper.getMainLooper());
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
    public void load(final String type) {
        // A missing slot, listener or list, or an empty list, makes load do nothing.
        if (slot != null && listener != null && settings != null && settings.size() != 0) {
            BLogger.d("UAD_LOG", "插屏瀑布流串行请求列表长度： " + settings.size());
            // The head entry is taken on a pool thread, while the platform request itself is
            // posted back to the main thread.
            ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {
                @Override
                public void run() {
                    String platform = settings.get(0).getId();
                    String unitId = settings.get(0).getSi();
                    BLogger.d("UAD_LOG", "瀑布流插屏广告位 " + unitId + " 用 " + platform + " 补余");
                    slot.setAdCount(1);
                    // The sort position is stored as text, so pos 3 becomes "3".
                    slot.setWf_sort(settings.get(0).getPos() + "");
                    slot.setWf_switch("1");
                    slot.setValid_time(settings.get(0).getVt());
                    slot.setSlotType(settings.get(0).getSt());
                    slot.setCpm(settings.get(0).getCpm());
                    // Removed only after every field has been read, so the next load call sees the
                    // following entry and isFinished counts what is left.
                    settings.remove(0);
                    // Recreated if missing so the post never meets a null handler.
                    if (handler == null) handler = new Handler(Looper.getMainLooper());
                    handler.post(new InterstitialLoadTask(InterstitialAdLoader.this, unitId, platform, type));
                }
            });
        }
    }

    @Override
    public void loadAd(String platform, String type) {
        if (slot != null && listener != null) {
            BLogger.d("UAD_LOG", "插屏广告位 " + slot.getSlotId() + " 用 " + platform + " 补余");
            slot.setAdCount(1);
            // Any platform other than the gdt, ks and ssp values, null included, falls through to
            // tt.
            if ("__sdk__gdt".equals(platform)) {//广点通
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                // This direct path passes null where the waterfall task passes the loader, and
                // passes true where the tt branch and the task pass enabled.
                GdtAdSource.loadInteraction(slot, listener, null, "", true);
            } else if ("__sdk__ks".equals(platform)) {//快手
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
                KsAdSource.loadInteraction(slot, listener,
                        null, "", true);
            } else if ("__sdk__ssp".equals(platform)) {
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
                SspAdSource.loadInteraction(slot, listener,
                        null, "", true);
            } else {//字节跳动
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                // A slot type of 1, copied from the list entry by load, selects a different tt
                // interaction call.
                if (slot.getSlotType() == 1) {
                    TtAdSource.loadTypeOneInteraction(slot, listener,
                            null, "", enabled);
                } else {
                    TtAdSource.loadInteraction(slot, listener,
                            null, "", enabled);
                }
            }
        }
    }

    @Override
    public boolean isFinished() {
        // True when nothing is left to try: a missing slot, listener or list, or every entry
        // already used.
        return slot == null || listener == null || settings == null || settings.size() == 0;
    }

    @Override
    public boolean shouldRetry(int code, String msg) {
        return false;
    }
}
