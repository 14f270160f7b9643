// Stand-in (stubs/) for the download statistics server: logs the finished download, sends nothing.
package com.lannevel.union.sdk.stat;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.adimpl.DrawAdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;

public class AdReporter {

    public static void reportDownload(Object adData, DrawAdInfo info) {
        BLogger.d(AdEventReporter.TAG, "download id=" + info.id + " source=" + info.source + " data=" + adData);
    }
}
