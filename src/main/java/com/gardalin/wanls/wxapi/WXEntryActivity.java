/*
 * Receives the result WeChat sends back after a login or share started elsewhere in the app,
 * records it for tracking, and passes a login code on to the rest of the app. onCreate builds a
 * WxUtils API and gives it the launching intent. The anonymous handler's onResp then shows a toast
 * for a share, broadcasts the auth code locally for a login, or closes the screen on failure.
 * Constants.mWXFrom is read during the response and cleared in onDestroy, so a caller must set it
 * before this activity starts for it to appear in the tracked status.
 */
package com.gardalin.wanls.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.utils.Constants;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.WxUtils;
import com.appbox.baseutils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.R;

import java.util.HashMap;

public class WXEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("WXTest", ">>>> WXEntryActivity = ");
        // Android requires window features to be requested before any content is added, so this
        // call must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_entry_activity);

        // Tracked before the intent is handled, so the page visit is counted even when WeChat does
        // not recognise the intent.
        MultiProcessBoxTracker.onEvent("wx_login_page", null);

        // handleIntent passes the launching intent to the handler below, which then gets onReq or
        // onResp. For an intent that is not from WeChat it returns false and neither follows.
        WxUtils wxUtils = new WxUtils(this);

        if (!wxUtils.getApi().handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                // Only records the event; nothing here finishes the activity.
                MultiProcessBoxTracker.onEvent("wx_login_on_req", null);
            }

            @Override
            public void onResp(BaseResp baseResp) {
                LogUtils.log("WXTest", "baseResp code = " + baseResp.errCode);
                LogUtils.log("WXTest", "baseResp errStr = " + baseResp.errStr);
                LogUtils.log("WXTest", "baseResp type = " + baseResp.getType());
                // Every value is a String: errCode and type are turned into text by concatenating
                // with "". errStr goes in as received, and HashMap accepts a null there.
                HashMap<String, String> wxLoginMap = new HashMap<String, String>();
                wxLoginMap.put("errCode", "" + baseResp.errCode);
                // Holds whatever a caller last stored, or "" once an earlier instance of this
                // screen has been destroyed.
                wxLoginMap.put("mWXFrom", Constants.mWXFrom);
                wxLoginMap.put("errStr", baseResp.errStr);
                wxLoginMap.put("type", "" + baseResp.getType());
                MultiProcessBoxTracker.onEvent("wx_login_status", wxLoginMap);
                // Any code other than success, such as a cancel, closes without broadcasting.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // result of a share to WeChat
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        // finish only schedules the close, so the activity is still a usable
                        // context for the toast created on the next line.
                        WXEntryActivity.this.finish();
                        Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any successful response that is not a share is cast to SendAuth.Resp, so
                        // this branch expects only login responses.
                        String code = ((SendAuth.Resp) baseResp).code;
                        LogUtils.log("WXTest", ">>>> code received");
                        // LocalBroadcastManager delivers only inside this process, to receivers
                        // registered for the "wx_login" action, which read the value from the
                        // "code" extra.
                        Intent intent = new Intent("wx_login");
                        intent.putExtra("code", code);
                        LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                        WXEntryActivity.this.finish();
                    }
                } else {
                    WXEntryActivity.this.finish();
                }

            }
        })) {
            // When the intent is not handled, no callback will arrive, so the screen is closed
            // right away.
            finish();
        }

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared source tag, so the next login status reports "" unless a caller sets
        // it again.
        Constants.mWXFrom = "";
    }
}
