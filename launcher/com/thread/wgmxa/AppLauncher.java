/*
 * Drives the app inside a Robolectric test and prints what each part produces instead of asserting
 * it. One test method walks four stages in order: the manifest screens, the two WeChat entry
 * screens, the device utilities and the ad SDK. All four share one Application and one main
 * looper. Main-thread tasks posted during a stage run when the looper is idled, so each stage
 * idles before reading results. The interstitial stage also polls, because its requests reach the
 * main thread from a worker pool.
 */
package com.thread.wgmxa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.Sdk;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.BannerAdLoader;
import com.lannevel.union.sdk.adapter.InterstitialAdLoader;
import com.lannevel.union.sdk.adapter.SimpleSplashAdLoader;
import com.lannevel.union.sdk.adapter.SplashAdLoader;
import com.lannevel.union.sdk.adimpl.DrawAdInfo;
import com.lannevel.union.sdk.adimpl.Recorder;
import com.lannevel.union.sdk.adimpl.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.thread.wgmxa.wxapi.WeChat;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import device.util.AppContextHolder;
import device.util.ImeiEncoder;

/**
 * Starts the app in its host, Robolectric: each screen of the manifest as Android starts it, the
 * WeChat screens with what WeChat sends them, the device utilities and the ad SDK's example.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Lets the launcher run outside a test runner: JUnitCore runs the class's single test, each
     * failure's stack trace is printed, and the process exits with 0 on success or 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Robolectric's application built from the app's manifest; Sdk.start later reads this same
        // instance through RuntimeEnvironment.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== screens ==");
        // GET_ACTIVITIES is the flag that makes the package manager fill the activities array;
        // without it the array is null.
        for (ActivityInfo screen : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Only manifest entries whose class name contains FillerActivity are started; every
            // other screen is skipped.
            if (screen.name.contains("FillerActivity")) {
                // An explicit intent naming the component, so the activity receives an intent like
                // the one Android delivers when it starts the screen by name.
                Intent intent = new Intent().setComponent(new ComponentName(app, screen.name));
                // setup() drives create, start, postCreate and resume and makes the window
                // visible, so the content frame exists when it is read below.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(screen.name).asSubclass(Activity.class), intent).setup().get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                // A screen that sets no content view leaves getChildAt(0) null, and this line then
                // throws NullPointerException.
                System.out.println(screen.name + " shows " + content.getChildAt(0).getTag());
            }
        }

        System.out.println("== WeChat login ==");
        // Registered before the entry screens start, so a wx_login broadcast they send is printed;
        // LocalBroadcastManager delivers to receivers through the main looper.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("wx_login receiver got code " + intent.getStringExtra("code"));
            }
        }, new IntentFilter("wx_login"));
        // Both entry screens are driven the same way, each with its own code string, e.g.
        // code-for-com.thread.wgmxa.wxapi.WXEntryActivity, so the printed code shows which screen
        // passed it on.
        for (Class<? extends Activity> screen : List.of(com.thread.wgmxa.wxapi.WXEntryActivity.class,
                com.gardalin.wanls.wxapi.WXEntryActivity.class)) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "code-for-" + screen.getName();
            // Starts the screen with the intent that WeChat.answer builds for this response.
            Activity activity = Robolectric.buildActivity(screen, WeChat.answer(screen, resp)).setup().get();
            // A zero duration runs only the tasks already due, which covers work posted during
            // setup, before the finishing flag is read.
            idle(Duration.ZERO);
            System.out.println(screen.getName() + " finishing=" + activity.isFinishing());
        }

        System.out.println("== device ==");
        AppContextHolder.init();
        System.out.println("AppContextHolder.CONTEXT = " + AppContextHolder.CONTEXT);
        // The IMEI is set and READ_PHONE_STATE granted before the encoder runs; without that
        // permission AConfig.getIMEI returns an empty string.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        System.out.println("IMEI 860000000000001 encoded: " + ImeiEncoder.getEncodedImei());

        System.out.println("== ad SDK: loaders ==");
        // Must run before any loader, so the platform app ids and the test ADX settings are in
        // place.
        Sdk.start();
        // The banner and simple splash loaders log their single request during load, while the
        // splash waterfall steps through six entries on the main looper.
        new BannerAdLoader(new UnionAdSlot("s1", 0), new UnionBannerAd.UnionBannerAdListener() {
        }).load("tt");
        new SimpleSplashAdLoader(new UnionAdSlot("s1", 0), new UnionSplashAd.UnionSplashAdListener() {
        }, 3000).load("gdt");
        new SplashAdLoader(new UnionAdSlot("s1", 0), Sdk.waterfall(1, 2, 3, 4, 5, 6),
                new UnionSplashAd.UnionSplashAdListener() {
                }, 3000).load("ch");
        // Runs the splash waterfall's posted steps, so its six requests are logged before the
        // interstitial starts.
        idle(Duration.ZERO);
        // Waterfall positions 1, 5, 2, 3 and 8 select gdt, ssp, tt, ks and the tt entry with slot
        // type 1.
        InterstitialAdLoader interstitial = new InterstitialAdLoader(new UnionAdSlot("s1", 0),
                Sdk.waterfall(1, 5, 2, 3, 8), new UnionInteractionAd.UnionInteractionAdListener() {
        });
        interstitial.load("ch");
        // Waits at most 300 rounds of 10 ms, about 3 s, for 13 requests: 1 banner, 1 simple
        // splash, 6 splash and 5 interstitial. Each round idles the looper so that requests posted
        // from the pool run.
        for (int i = 0; i < 300 && Sdk.platformCalls().size() < 13; i++) {
            Thread.sleep(10);
            idle(Duration.ZERO);
        }
        for (String call : Sdk.platformCalls()) {
            System.out.println("asked: " + call);
        }

        System.out.println("== ad SDK: draw ads ==");
        // A filler screen built through setup hosts the draw ads, so setContentView replaces the
        // content of a live window.
        Activity screen = Robolectric.buildActivity(com.thread.wgmxa.fillerone.FirstFillerActivity.class).setup().get();
        // Slot s1 with scene 1, shared by all five ads.
        UnionAdSlot slot = new UnionAdSlot("s1", 1);
        showDrawAd(screen, new UnionDrawVideoAdImpl(new TTDrawFeedAd(screen, "应用", "描述", "查看详情", null, 3, 5), info("tt"), slot));
        showDrawAd(screen, new UnionDrawVideoAdImpl(new TTNativeExpressAd(screen, 3, 5000, 360, 640), info("tt"), slot));
        showDrawAd(screen, new UnionDrawVideoAdImpl(new NativeUnifiedADData("描述", null, "应用", true, 2, 5000), info("gdt"), 1, slot));
        showDrawAd(screen, new UnionDrawVideoAdImpl(new KsDrawAd(5000), info("ks"), 1, slot));
        showDrawAd(screen, new UnionDrawVideoAdImpl(new LiquidDrawVideoAd(screen, "x1", "标题", 5, 360, 640), info("adx"), slot));
        // Reads back, in order, each message logged under the reporter's tag while the five ads
        // ran.
        for (String report : Sdk.logged(AdEventReporter.TAG)) {
            System.out.println("reported: " + report);
        }
    }

    /**
     * Fills only id, source and duration, e.g. info("tt") gives id tt-ad, source tt and 5000 ms,
     * and leaves every other field null or zero.
     */
    private static DrawAdInfo info(String source) {
        DrawAdInfo info = new DrawAdInfo();
        info.id = source + "-ad";
        info.source = source;
        info.duration = 5000;
        return info;
    }

    /**
     * Listeners are set before render, so the recorder also sees events raised while rendering;
     * the view is taken only after render.
     */
    private static void showDrawAd(Activity screen, UnionDrawVideoAd ad) {
        Recorder recorder = new Recorder();
        ad.setVideoListener(recorder);
        ad.setInteractionListener(recorder);
        ad.render();
        View view = ad.getDrawView();
        screen.setContentView(view);
        // Advances 6 s of main-looper time, past the 5000 ms duration set by info, so that timed
        // playback events can fire before the recorded events are printed.
        idle(Duration.ofSeconds(6));
        System.out.println(ad.getSource() + " draw ad " + view.getClass().getSimpleName() + ": " + recorder.events);
        ad.release();
    }

    /**
     * Moves the main looper's clock forward by the duration and runs each task due by then;
     * Duration.ZERO runs only the tasks already due.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
