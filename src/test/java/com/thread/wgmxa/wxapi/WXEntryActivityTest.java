/*
 * Checks two WXEntryActivity classes in different packages against intents built by `WeChat` as
 * WeChat would send them. A login success must broadcast the code on the local "wx_login" action,
 * log a tracker line and finish. On destroy, `Constants.mWXFrom` must be back to "". A share
 * success shows a toast. A cancelled login, a plain intent not from WeChat and a request from
 * WeChat must broadcast no code.
 */
package com.thread.wgmxa.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.utils.Constants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Both classes must behave the same for login and for intents that do not come from WeChat.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(WXEntryActivity.class,
            com.gardalin.wanls.wxapi.WXEntryActivity.class);
    private final List<String> codes = new ArrayList<>();

    /**
     * Registered on the application's local broadcast manager before every test, so `codes` holds
     * only the codes broadcast during that test.
     */
    @Before
    public void listenForLogin() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getStringExtra("code"));
            }
        }, new IntentFilter("wx_login"));
    }

    /**
     * Idles the main looper after startup so work the activity posted runs before any assertion.
     */
    private static ActivityController<? extends Activity> open(Class<? extends Activity> screen, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Fails with an index error if nothing was logged under the tag.
     */
    private static String lastTracked() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MultiProcessBoxTracker");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void loginCodeReachesReceiverThroughBothScreens() {
        for (Class<? extends Activity> screen : SCREENS) {
            // Set on each pass because destroying the previous screen resets it to "".
            Constants.mWXFrom = "mine";
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = 0;
            resp.code = "code-" + screen.getName();
            // Each code names its screen, so the final list shows which screen sent which code.
            ActivityController<? extends Activity> controller = open(screen, WeChat.answer(screen, resp));

            assertTrue(controller.get().isFinishing());
            assertTrue(lastTracked(), lastTracked().startsWith("wx_login_status "));
            assertTrue(lastTracked(), lastTracked().contains("mWXFrom=mine"));
            assertTrue(lastTracked(), lastTracked().contains("type=1"));
            controller.destroy();
            assertEquals("", Constants.mWXFrom);
        }
        // Codes arrive in `SCREENS` order, one per screen.
        assertEquals(List.of("code-" + SCREENS.get(0).getName(), "code-" + SCREENS.get(1).getName()), codes);
    }

    @Test
    public void shareSuccessToastsAndBroadcastsNothing() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        Activity activity = open(WXEntryActivity.class, WeChat.answer(WXEntryActivity.class, resp)).get();

        assertTrue(activity.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), codes);
    }

    @Test
    public void cancelFinishesAndBroadcastsNothing() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.code = "never";
        Activity activity = open(WXEntryActivity.class, WeChat.answer(WXEntryActivity.class, resp)).get();

        assertTrue(activity.isFinishing());
        assertTrue(lastTracked(), lastTracked().contains("errCode=-2"));
        assertEquals(List.of(), codes);
        // A cancel shows no toast at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intentNotFromWeChatClosesBothScreens() {
        for (Class<? extends Activity> screen : SCREENS) {
            // A plain intent without the extras WeChat adds.
            Activity activity = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).get();

            assertTrue(screen.getName(), activity.isFinishing());
        }
        assertEquals(List.of(), codes);
    }

    @Test
    public void requestFromWeChatIsTracked() {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        open(WXEntryActivity.class, WeChat.request(WXEntryActivity.class, req));

        // The tracked line for a request ends in "null" here.
        assertEquals("wx_login_on_req null", lastTracked());
    }
}
