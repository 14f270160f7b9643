/*
 * Runs a splash waterfall over a list of source settings, one entry per load call. Unlike the
 * interstitial loader, load reads and removes the head entry on the calling thread and copies its
 * sort position, valid time and cpm into the shared slot. It then posts a SplashLoadTask to the
 * main thread, which calls the named network with this loader, its timeout and its flag.
 * isFinished turns true once the list is empty or a needed field is null. loadAd is a separate
 * direct path keyed by "__sdk__" prefixed names, with unit ids looked up from the slot id.
 */
package com.lannevel.union.sdk.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.GdtAdSource;
import com.lannevel.union.sdk.platform.KsAdSource;
import com.lannevel.union.sdk.platform.TtAdSource;

import java.util.List;

/**
 * 开屏广告
 */
public final class SplashAdLoader implements AdLoader {
    /**
     * Consumed from the front by load, so the caller's list changes in place.
     */
    private List<AdSetting.Data.As.Wf.So> settings;
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Request timeout forwarded to the gdt, tt, noah, ssp and smb splash calls; the ks calls do
     * not take it.
     */
    long timeout;
    /**
     * Set true at construction and forwarded as the last argument of every splash call here and in
     * SplashLoadTask.
     */
    boolean flag;
    private Handler handler;

    public SplashAdLoader(UnionAdSlot slot,
                          List<AdSetting.Data.As.Wf.So> settings,
                          UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.settings = settings;
        this.flag = true;
        this.timeout = timeout;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onRewardVerify(List<String> params, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public void onAdResult(Object ad) {

    }

    @Override
    public void onAdError(String msg) {

    }

    @Override
    public void load(final String type) {
        // A missing slot, listener or list, or an empty list, makes load do nothing.
        if (slot != null && listener != null && settings != null && settings.size() != 0) {
            BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + settings.size());
            // Entry 0 is read in full before it is removed, since remove shifts the list.
            String platform = settings.get(0).getId();
            String unitId = settings.get(0).getSi();
            BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + platform + " 补余 unitId=" + unitId);
            slot.setAdCount(1);
            slot.setWf_sort(settings.get(0).getPos() + "");
            slot.setWf_switch("1");
            slot.setValid_time(settings.get(0).getVt());
            // Slot type is not copied here, unlike on the interstitial path, so the slot keeps
            // whatever type it already had.
            slot.setCpm(settings.get(0).getCpm());
            // After removal, isFinished reflects whether any entries remain for the next load
            // call.
            settings.remove(0);
            // Recreated if missing so the post never meets a null handler.
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.post(new SplashLoadTask(this, unitId, platform, type));
        }
    }

    @Override
    public void loadAd(String platform, String type) {
        if (slot != null && listener != null) {
            BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + platform + " 补余");
            slot.setAdCount(1);
            // Any name other than the gdt and ks values, null included, goes to tt.
            if ("__sdk__gdt".equals(platform)) {//广点通
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                GdtAdSource.loadSplash(slot, listener,
                        null, type, timeout, flag);
            } else if ("__sdk__ks".equals(platform)) {//快手
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
                // The ks splash call takes the flag but no timeout.
                KsAdSource.loadSplash(slot, listener,
                        null, type, flag);
            } else {//字节跳动
                slot.setUnitId(AdTool.getAdTool()
                        .getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                TtAdSource.loadSplash(slot, listener,
                        null, type, timeout, flag);
            }
        }
    }

    @Override
    public boolean isFinished() {
        // True when no entry is left or the slot, listener or list is missing; load then does
        // nothing.
        return slot == null || listener == null || settings == null || settings.size() == 0;
    }

    @Override
    public boolean shouldRetry(int code, String msg) {
        return false;
    }
}
