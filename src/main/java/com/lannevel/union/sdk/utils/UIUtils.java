/*
 * Reads the activity's display metrics. Width divides pixels by density, e.g. 1080 px at density
 * 3.0 gives 360 dp, while height stays in pixels.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class UIUtils {

    /**
     * 屏幕宽度，单位 dp
     */
    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * 屏幕高度，单位 px
     */
    public static int getHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
