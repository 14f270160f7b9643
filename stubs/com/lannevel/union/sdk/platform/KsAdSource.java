// Stand-in (stubs/) for the ks ad network: logs each request and answers no fill (see NoFill).
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;

public class KsAdSource {

    public static void loadInteraction(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                       AdLoader loader, String channel, boolean flag) {
        NoFill.answer("ks", "loadInteraction", slot, loader, channel, " flag=" + flag);
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                  AdLoader loader, String channel, boolean flag) {
        NoFill.answer("ks", "loadSplash", slot, loader, channel, " flag=" + flag);
    }
}
