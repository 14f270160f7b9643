package com.g.is;

import android.app.Application;
import android.content.Context;

public class CUtils {

    /**
     * 当前进程的 Application，取不到时返回 null
     */
    public static Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}
