/*
 * Main-thread step of the splash waterfall. It writes the entry's unit id to the loader's shared
 * slot, sets the app id for the named network, and starts that network's splash request. The
 * request gets the loader, the channel from load, and the loader's timeout and flag. Six bare
 * names are handled: gdt, tt, ks, noah, ssp and smb. For any other name only the unit id is set
 * and no request is made.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.platform.GdtAdSource;
import com.lannevel.union.sdk.platform.KsAdSource;
import com.lannevel.union.sdk.platform.NoahAdSource;
import com.lannevel.union.sdk.platform.SmbAdSource;
import com.lannevel.union.sdk.platform.SspAdSource;
import com.lannevel.union.sdk.platform.TtAdSource;

/**
 * Reads the loader's package-private slot, listener, timeout and flag fields directly.
 */
final class SplashLoadTask implements Runnable {

    final SplashAdLoader loader;
    final String unitId;
    final String platform;
    final String channel;

    SplashLoadTask(SplashAdLoader loader, String unitId, String platform, String channel) {
        this.loader = loader;
        this.unitId = unitId;
        this.platform = platform;
        this.channel = channel;
    }

    @Override
    public void run() {
        // Set before branching, so every outcome, even an unmatched name, leaves this unit id on
        // the slot.
        loader.slot.setUnitId(unitId);
        if ("gdt".equals(platform)) {
            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            GdtAdSource.loadSplash(loader.slot, loader.listener, loader,
                    channel, loader.timeout, loader.flag);
            return;
        }
        if ("tt".equals(platform)) {
            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            TtAdSource.loadSplash(loader.slot, loader.listener, loader,
                    channel, loader.timeout, loader.flag);
            return;
        }
        // ks receives the channel and flag but no timeout.
        if ("ks".equals(platform)) {
            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            KsAdSource.loadSplash(loader.slot, loader.listener, loader,
                    channel, loader.flag);
            return;
        }
        if ("noah".equals(platform)) {
            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
            NoahAdSource.loadSplash(loader.slot, loader.listener, loader,
                    channel, loader.timeout, loader.flag);
            return;
        }
        if ("ssp".equals(platform)) {
            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            SspAdSource.loadSplash(loader.slot, loader.listener, loader,
                    channel, loader.timeout, loader.flag);
            return;
        }
        // Final branch; a name matching none of the six, null included, ends the method here with
        // no request made.
        if ("smb".equals(platform)) {
            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
            SmbAdSource.loadSplash(loader.slot, loader.listener, loader,
                    channel, loader.timeout, loader.flag);
        }

    }
}
