// Stand-in (stubs/) for the smb ad network: logs each request and answers no fill (see NoFill).
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;

public class SmbAdSource {

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                  AdLoader loader, String channel, long timeout, boolean flag) {
        NoFill.answer("smb", "loadSplash", slot, loader, channel, " timeout=" + timeout + " flag=" + flag);
    }
}
