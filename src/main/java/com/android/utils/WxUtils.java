/*
 * Creates a WeChat API handle from the context and the app id in Constants, with signature
 * checking turned off.
 */
package com.android.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxUtils {
    private final IWXAPI api;

    public WxUtils(Context context) {
        api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, false);
    }

    public IWXAPI getApi() {
        return api;
    }
}
