// Stand-in (stubs/) for the ad networks: no network has an ad here, so each request is logged and
// answered with no fill, which moves a waterfall loader on to its next entry.
package com.lannevel.union.sdk.platform;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.adapter.AdLoader;

final class NoFill {
    static final String TAG = "UAD_PLATFORM";

    static void answer(String platform, String call, UnionAdSlot slot, AdLoader loader, String channel, String extra) {
        BLogger.d(TAG, platform + " " + call + " slotId=" + slot.getSlotId() + " unitId=" + slot.getUnitId()
                + " appId=" + slot.getAppId() + " channel=" + channel + extra
                + " wfSort=" + slot.getWf_sort() + " validTime=" + slot.getValid_time() + " cpm=" + slot.getCpm());
        if (loader != null && !loader.isFinished()) {
            loader.load(channel);
        }
    }
}
