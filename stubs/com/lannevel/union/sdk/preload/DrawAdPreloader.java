// Stand-in (stubs/) for the draw ad preloader, whose ads come from the networks and the ADX server:
// it logs the slot it is asked to preload for.
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.report.AdEventReporter;

public class DrawAdPreloader {
    private static final DrawAdPreloader INSTANCE = new DrawAdPreloader();

    public static DrawAdPreloader getInstance() {
        return INSTANCE;
    }

    public void preloadDrawAdWf(UnionAdSlot slot) {
        BLogger.d(AdEventReporter.TAG, "preload slotId=" + (slot == null ? null : slot.getSlotId()));
    }
}
