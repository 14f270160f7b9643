/*
 * Builds the intent WeChat would deliver to a WXEntryActivity. `answer` and `request` write a
 * response or request into a Bundle with the OpenSDK's `toBundle`, then `send` has the SDK's
 * `MMessageActV2` start the target screen from a context that reports WeChat's package name.
 * Robolectric records the start instead of opening the activity, and that recorded intent is
 * returned for the test to launch.
 */
package com.thread.wgmxa.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

/**
 * What WeChat sends to a WXEntryActivity, made with the OpenSDK's own API.
 */
public class WeChat {

    public static Intent answer(Class<? extends Activity> screen, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return send(screen, bundle);
    }

    public static Intent request(Class<? extends Activity> screen, BaseReq req) {
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return send(screen, bundle);
    }

    private static Intent send(Class<? extends Activity> screen, Bundle bundle) {
        // Only the package name is overridden; everything else goes to the application context.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is this app's package and the screen's full class name, so `send` addresses
        // the class under test.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = screen.getName();
        args.bundle = bundle;
        MMessageActV2.send(weChat, args);
        // Takes the intent Robolectric recorded from `send`, so nothing else may start an activity
        // in between, and adds the token extra before returning it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
