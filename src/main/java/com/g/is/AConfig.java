/*
 * Reads the device IMEI through the application that CUtils finds by reflection, and checks
 * READ_PHONE_STATE before reading.
 */
package com.g.is;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class AConfig {

    /**
     * 设备 IMEI；没有权限或读不到时返回 ""
     */
    public static String getIMEI() {
        Context context = CUtils.getApplicationContext();
        if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
