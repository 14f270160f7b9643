// Stand-in (stubs/) for the tt ad network: logs each request and answers no fill (see NoFill).
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;

public class TtAdSource {

    public static void loadBanner(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener,
                                  AdLoader loader, String channel, boolean flag) {
        NoFill.answer("tt", "loadBanner", slot, loader, channel, " flag=" + flag);
    }

    public static void loadInteraction(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                       AdLoader loader, String channel, boolean flag) {
        NoFill.answer("tt", "loadInteraction", slot, loader, channel, " flag=" + flag);
    }

    public static void loadTypeOneInteraction(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                              AdLoader loader, String channel, boolean flag) {
        NoFill.answer("tt", "loadTypeOneInteraction", slot, loader, channel, " flag=" + flag);
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                  AdLoader loader, String channel, long timeout, boolean flag) {
        NoFill.answer("tt", "loadSplash", slot, loader, channel, " timeout=" + timeout + " flag=" + flag);
    }
}
