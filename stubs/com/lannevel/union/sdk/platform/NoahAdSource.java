// Stand-in (stubs/) for the noah ad network: logs each request and answers no fill (see NoFill).
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;

public class NoahAdSource {

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                  AdLoader loader, String channel, long timeout, boolean flag) {
        NoFill.answer("noah", "loadSplash", slot, loader, channel, " timeout=" + timeout + " flag=" + flag);
    }
}
