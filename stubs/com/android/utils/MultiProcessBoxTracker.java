// Stand-in (stubs/) for the analytics tracker: it logs each event and its values, and sends nothing.
package com.android.utils;

import com.appbox.baseutils.LogUtils;

import java.util.HashMap;

public class MultiProcessBoxTracker {

    public static void onEvent(String event, HashMap<String, String> params) {
        LogUtils.log("MultiProcessBoxTracker", event + " " + params);
    }
}
