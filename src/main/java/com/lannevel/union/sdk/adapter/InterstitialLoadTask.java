/*
 * Main-thread step of the interstitial waterfall. It writes the unit id taken from the list entry
 * to the loader's shared slot, sets the app id for the named network, and starts that network's
 * interstitial request with the loader itself passed in. Platform names here are bare: "gdt",
 * "ssp", "tt" and "ks". For any other name, only the unit id is set and no request is made.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.platform.GdtAdSource;
import com.lannevel.union.sdk.platform.KsAdSource;
import com.lannevel.union.sdk.platform.SspAdSource;
import com.lannevel.union.sdk.platform.TtAdSource;

/**
 * Reads the loader's package-private slot, listener and enabled fields directly.
 */
final class InterstitialLoadTask implements Runnable {

    final InterstitialAdLoader loader;
    final String unitId;
    final String platform;
    final String channel;

    InterstitialLoadTask(InterstitialAdLoader loader, String unitId, String platform, String channel) {
        this.loader = loader;
        this.unitId = unitId;
        this.platform = platform;
        this.channel = channel;
    }

    @Override
    public void run() {
        // Set before the platform check, so even an unmatched platform leaves the new unit id on
        // the slot.
        loader.slot.setUnitId(unitId);
        if ("gdt".equals(platform)) {
            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            GdtAdSource.loadInteraction(loader.slot, loader.listener,
                    loader,
                    channel, loader.enabled);
            return;
        }
        if ("ssp".equals(platform)) {
            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            SspAdSource.loadInteraction(loader.slot, loader.listener,
                    loader,
                    channel, loader.enabled);
            return;
        }
        // The tt and ks requests get an empty channel, while gdt and ssp get the channel passed to
        // load.
        if ("tt".equals(platform)) {
            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));

            // Slot type 1 selects the other tt call, matching the choice made in loadAd.
            if (loader.slot.getSlotType() == 1) {
                TtAdSource.loadTypeOneInteraction(loader.slot, loader.listener,
                        loader,
                        "", loader.enabled);
            } else {
                TtAdSource.loadInteraction(loader.slot, loader.listener,
                        loader,
                        "", loader.enabled);
            }
            return;
        }
        if ("ks".equals(platform)) {
            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            KsAdSource.loadInteraction(loader.slot, loader.listener,
                    loader,
                    "", loader.enabled);
        }
    }
}
