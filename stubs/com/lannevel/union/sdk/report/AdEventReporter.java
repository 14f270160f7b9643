// Stand-in (stubs/) for the ADX event reporting server: each event is logged with the ad's id and
// source, and sent nowhere.
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.adimpl.DrawAdInfo;

public class AdEventReporter {
    public static final String TAG = "UAD_REPORT";

    static void log(String event, DrawAdInfo info) {
        BLogger.d(TAG, event + (info == null ? "" : " id=" + info.id + " source=" + info.source));
    }

    public static void reportShow(DrawAdInfo info) {
        log("show", info);
    }

    public static void reportShowStat(DrawAdInfo info) {
        log("showStat", info);
    }

    public static void reportClick(DrawAdInfo info) {
        log("click", info);
    }

    public static void reportVideoPause(DrawAdInfo info, long playedMs) {
        log("videoPause " + playedMs + "ms", info);
    }

    public static void reportVideoComplete(DrawAdInfo info) {
        log("videoComplete", info);
    }

    public static void reportError(String adId, String platform, int code, String msg) {
        BLogger.d(TAG, "error adId=" + adId + " source=" + platform + " code=" + code + " msg=" + msg);
    }

    public static void reportDownloadStart(DrawAdInfo info) {
        log("downloadStart", info);
    }

    public static void reportDownloadFinish(DrawAdInfo info) {
        log("downloadFinish", info);
    }
}
