/*
 * Finds the running Application by reflection on the framework's
 * ActivityThread.currentApplication, so no Context has to be passed in.
 */
package com.g.is;

import android.content.Context;

public class CUtils {

    /**
     * 当前进程的 Application，取不到时返回 null
     */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
