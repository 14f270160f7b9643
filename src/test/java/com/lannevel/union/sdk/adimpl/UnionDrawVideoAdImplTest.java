/*
 * Drives `UnionDrawVideoAdImpl` under Robolectric with the ad object of each network (tt feed, tt
 * express, gdt, ks, adx) and checks the layout, timed UI changes, countdowns, listener callbacks
 * and report lines it produces. Most tests build an ad from `info()` and a slot and attach the
 * shared `recorder` through `listen()`. They then take the draw view, where `renderSuccess` is
 * already recorded, and attach it with `show()`, after which `show` and `videoStart` follow. Time
 * moves only when a test advances the main looper's clock with `idle`, so every delay below is
 * exact virtual time. The last tests cover values taken from `DrawAdInfo`, expiry and `release()`.
 */
package com.lannevel.union.sdk.adimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.Sdk;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.thread.wgmxa.fillerone.FirstFillerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * Adds the adimpl package to the packages Robolectric instruments while running these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lannevel.union.sdk.adimpl")
public class UnionDrawVideoAdImplTest {
    private Activity activity;
    /**
     * The slot's second argument picks the tt scene: the tests use 0 for the detail card, 1 for
     * the reward countdown and 3 for the slide-in info block.
     */
    private final UnionAdSlot slot = new UnionAdSlot("s1", 0);
    /**
     * JUnit makes a new test instance per method, so each test starts with an empty recorder.
     */
    private final Recorder recorder = new Recorder();

    /**
     * `setup()` takes the activity through create, start, resume and visible, so `show()` can
     * attach views to a live window.
     */
    @Before
    public void startSdkOnAScreen() {
        Sdk.start();
        activity = Robolectric.buildActivity(FirstFillerActivity.class).setup().get();
    }

    /**
     * Fixed values for the getter checks: `duration` 15500 ms comes back as `getVideoDuration()`
     * 15.5. `validTime` is left unset, which gives the twenty-minute default seen in
     * `validWithinItsValidTimeOrTwentyMinutes`.
     */
    private static DrawAdInfo info(String source) {
        DrawAdInfo info = new DrawAdInfo();
        info.title = "标题";
        info.id = "ad1";
        info.adId = "a1";
        info.source = source;
        info.cpm = "20";
        info.wfSort = "3";
        info.proType = 2;
        info.duration = 15500;
        info.defaultAppName = "默认应用";
        return info;
    }

    /**
     * Returns the same ad so construction, listening and use fit in one expression.
     */
    private UnionDrawVideoAd listen(UnionDrawVideoAd ad) {
        ad.setVideoListener(recorder);
        ad.setCustomItemClickListener(recorder);
        ad.setInteractionListener(recorder);
        return ad;
    }

    /**
     * Attaching the view starts the ad's show path; idling for zero runs the tasks already due, so
     * `show` and `videoStart` are recorded before the caller asserts.
     */
    private void show(View view) {
        activity.setContentView(view);
        idle(Duration.ZERO);
    }

    /**
     * Advances the paused main looper's virtual clock by the duration and runs every task due by
     * then.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Report lines the SDK logged under the reporter's tag, in the order they were logged.
     */
    private static List<String> reports() {
        return Sdk.logged(AdEventReporter.TAG);
    }

    /**
     * Scene 0 on a tt feed: the labels come from the feed's fields, and the action button appears
     * exactly 3000 ms after `render()`. At 2900 ms it is still gone; 100 ms later it is visible.
     */
    @Test
    public void ttFeedDetailCardRendersAnimatesAndShows() {
        // The argument before the duration is the interaction type; here it is 3, not the download
        // type used in the slide-in test.
        TTDrawFeedAd feed = new TTDrawFeedAd(activity, "应用", "描述", "查看详情", null, 3, 15.5);
        UnionDrawVideoAd ad = listen(new UnionDrawVideoAdImpl(feed, info("tt"), slot));
        View view = ad.getDrawView();

        // Feed ads report a 0 by 0 size, because no size is supplied for them.
        assertEquals(List.of("renderSuccess 0.0x0.0"), recorder.events);
        assertSame(view, recorder.view);
        assertEquals("应用", text(view, R.id.user_nick_name));
        assertEquals("描述", text(view, R.id.tv_app_desc));
        assertTrue(text(view, R.id.tv_desc).startsWith("描述 "));
        // The action text gets a " >" suffix in both action views.
        assertEquals("查看详情 >", text(view, R.id.btn_video_ad_action));
        assertEquals("查看详情 >", text(view, R.id.tv_video_ad_action));

        ad.render();
        View button = view.findViewById(R.id.btn_video_ad_action);
        assertEquals(View.GONE, button.getVisibility());
        idle(Duration.ofMillis(2900));
        assertEquals(View.GONE, button.getVisibility());
        idle(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());

        show(view);
        assertEquals(List.of("renderSuccess 0.0x0.0", "show", "videoStart"), recorder.events);
        // One show yields three report lines in this order, the last naming the slot id rather
        // than the ad id.
        assertEquals(List.of("show id=ad1 source=tt", "showStat id=ad1 source=tt", "preload slotId=s1"), reports());
    }

    /**
     * Slot scene 1 shows the reward description and countdown. The time text is empty until shown,
     * then starts at "15s" (15.5 truncated) and drops by one each second: 1 s later "14s", 3 s
     * later "11s". After 16 s in total, `videoComplete` is recorded.
     */
    @Test
    public void ttFeedRewardSceneCountsDownEachSecond() {
        TTDrawFeedAd feed = new TTDrawFeedAd(activity, "应用", "描述", "下载", null, 3, 15.5);
        UnionDrawVideoAd ad = listen(new UnionDrawVideoAdImpl(feed, info("tt"), new UnionAdSlot("s1", 1)));
        View view = ad.getDrawView();
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals(activity.getString(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
        assertEquals("", text(view, R.id.ad_video_time));

        show(view);
        assertEquals("15s", text(view, R.id.ad_video_time));
        idle(Duration.ofSeconds(1));
        assertEquals("14s", text(view, R.id.ad_video_time));
        idle(Duration.ofSeconds(3));
        assertEquals("11s", text(view, R.id.ad_video_time));
        idle(Duration.ofSeconds(12));
        assertEquals(List.of("renderSuccess 0.0x0.0", "show", "videoStart", "videoComplete"), recorder.events);
    }

    /**
     * Scene 3 with the download interaction type: the info block stays hidden until 3500 ms after
     * show (3400 ms still gone), and the description shows the app name. Each title click records
     * `titleClick` with the type and opens a confirmation dialog. The negative button records
     * `cancel`; the positive one records `click` then `download`.
     */
    @Test
    public void ttFeedSlideInSceneAndDownloadConfirmation() {
        TTDrawFeedAd feed = new TTDrawFeedAd(activity, "应用", "描述", "下载", null,
                TTAdConstant.INTERACTION_TYPE_DOWNLOAD, 15.5);
        UnionDrawVideoAd ad = listen(new UnionDrawVideoAdImpl(feed, info("tt"), new UnionAdSlot("s1", 3)));
        View view = ad.getDrawView();
        View infoBlock = view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, infoBlock.getVisibility());
        assertEquals("下载", text(view, R.id.ad_action));
        assertEquals("应用", text(view, R.id.tv_ad_desc));

        show(view);
        idle(Duration.ofMillis(3400));
        assertEquals(View.GONE, infoBlock.getVisibility());
        idle(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, infoBlock.getVisibility());

        view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the dialog button before the next click.
        idle(Duration.ZERO);
        view.findViewById(R.id.layoutTitle).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertEquals(List.of("renderSuccess 0.0x0.0", "show", "videoStart", "titleClick 4", "cancel",
                "titleClick 4", "click", "download"), recorder.events);
    }

    /**
     * An express ad renders into its own view, so the size comes from the express object's 360 by
     * 640 and `getDrawView()` is that same view. Showing gives the same callbacks and reports as a
     * feed ad.
     */
    @Test
    public void ttExpressRendersAndShowsThroughItsOwnListener() {
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 3, 15000, 360, 640);
        UnionDrawVideoAd ad = listen(new UnionDrawVideoAdImpl(express, info("tt"), slot));

        assertEquals(List.of("renderSuccess 360.0x640.0"), recorder.events);
        assertSame(express.getExpressAdView(), recorder.view);
        assertSame(express.getExpressAdView(), ad.getDrawView());
        show(ad.getDrawView());
        assertEquals(List.of("renderSuccess 360.0x640.0", "show", "videoStart"), recorder.events);
        assertEquals(List.of("show id=ad1 source=tt", "showStat id=ad1 source=tt", "preload slotId=s1"), reports());
    }

    /**
     * For gdt the scene is a constructor argument (0 here). `tv_app_name` falls back to
     * `info.defaultAppName` because the data's app name is null. The table pairs each (status,
     * progress) with the label expected on both action views; the progress appears only in the
     * second label, as "30%".
     */
    @Test
    public void gdtDetailCardAndAppStatusLabels() {
        NativeUnifiedADData data = new NativeUnifiedADData("描述", null, null, true, 2, 15500);
        UnionDrawVideoAd ad = listen(new UnionDrawVideoAdImpl(data, info("gdt"), 0, slot));
        View view = ad.getDrawView();
        assertEquals(List.of("renderSuccess 0.0x0.0"), recorder.events);
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals("默认应用", text(view, R.id.tv_app_name));
        assertEquals("描述", text(view, R.id.tv_app_desc));
        assertEquals("下载", text(view, R.id.tv_video_ad_action));

        show(view);
        assertEquals(List.of("renderSuccess 0.0x0.0", "show", "videoStart"), recorder.events);
        // Row i of `statuses` must match `labels[i]`; reordering one array breaks the check.
        int[][] statuses = {{1, 0}, {4, 30}, {8, 100}, {16, 0}, {32, 0}, {2, 0}};
        String[] labels = {"打开", "下载30%", "安装", "下载失败，重新下载", "下载", "查看详情"};
        for (int i = 0; i < statuses.length; i++) {
            data.setAppStatus(statuses[i][0], statuses[i][1]);
            assertEquals(labels[i], text(view, R.id.ad_action));
            assertEquals(labels[i], text(view, R.id.tv_video_ad_action));
        }
        view.findViewById(R.id.tv_video_ad_action).performClick();
        assertEquals("click", recorder.events.get(recorder.events.size() - 1));

        // With the boolean argument false, status 1 gives the same label as status 2 in the table
        // above, not the one the first ad showed for status 1.
        NativeUnifiedADData landing = new NativeUnifiedADData("描述", null, "应用", false, 2, 15500);
        UnionDrawVideoAd landingAd = new UnionDrawVideoAdImpl(landing, info("gdt"), 1, slot);
        landingAd.setInteractionListener(new Recorder());
        View landingView = landingAd.getDrawView();
        landing.setAppStatus(1, 0);
        assertEquals("查看详情", text(landingView, R.id.ad_action));
    }

    /**
     * gdt scene 1 counts down from "15s" and, after the full 15500 ms, stops at "0s" rather than
     * going negative, recording `videoComplete` once. Scene 3 then shows its info block by 3500 ms
     * after show.
     */
    @Test
    public void gdtRewardCountdownEndsAtZeroAndSlideInScene() {
        NativeUnifiedADData data = new NativeUnifiedADData("描述", null, "应用", true, 2, 15500);
        UnionDrawVideoAd ad = listen(new UnionDrawVideoAdImpl(data, info("gdt"), 1, slot));
        View view = ad.getDrawView();
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        show(view);
        assertEquals("15s", text(view, R.id.ad_video_time));
        idle(Duration.ofMillis(15500));
        assertEquals("0s", text(view, R.id.ad_video_time));
        assertEquals(List.of("renderSuccess 0.0x0.0", "show", "videoStart", "videoComplete"), recorder.events);

        NativeUnifiedADData slideIn = new NativeUnifiedADData("描述", null, "应用", true, 2, 15500);
        UnionDrawVideoAd slideInAd = new UnionDrawVideoAdImpl(slideIn, info("gdt"), 3, slot);
        slideInAd.setInteractionListener(new Recorder());
        View slideInView = slideInAd.getDrawView();
        View infoBlock = slideInView.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, infoBlock.getVisibility());
        show(slideInView);
        idle(Duration.ofMillis(3500));
        assertEquals(View.VISIBLE, infoBlock.getVisibility());
    }

    /**
     * ks reports a width in dp (`widthPixels` / `density`) but a height in raw pixels cast to
     * float, so the expected string mixes both units.
     */
    @Test
    public void ksRendersWithTheScreenSizeAndCountsDown() {
        KsDrawAd ks = new KsDrawAd(15500);
        // Typed as the implementation so the test can read `remainingTime` directly.
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(ks, info("ks"), 1, slot);
        listen(ad);
        float widthDp = activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density;
        int heightPx = activity.getResources().getDisplayMetrics().heightPixels;

        assertEquals(List.of("renderSuccess " + widthDp + "x" + (float) heightPx), recorder.events);
        assertSame(ks.getDrawView(activity), recorder.view);
        show(ad.getDrawView());
        assertEquals(List.of("renderSuccess " + widthDp + "x" + (float) heightPx, "show", "videoStart"), recorder.events);
        // Already 1000 ms below the 15500 ms duration right after show, then 1000 ms less per
        // second: 2 s later it is 12500.
        assertEquals(14500, ad.remainingTime);
        idle(Duration.ofSeconds(2));
        assertEquals(12500, ad.remainingTime);
    }

    /**
     * With null info, id, title and duration come from the adx object itself, and the size from
     * its 360 by 640. `render()` posts the video start instead of running it: no log right after,
     * one entry once the looper idles.
     */
    @Test
    public void adxRendersWithItsWidthAndHeightAndStartsItsVideo() {
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd(activity, "x1", "标题", 15.5, 360, 640);
        UnionDrawVideoAd ad = listen(new UnionDrawVideoAdImpl(adx, null, slot));

        assertEquals(List.of("renderSuccess 360.0x640.0"), recorder.events);
        assertSame(ad.getDrawView(), recorder.view);
        assertEquals("x1", ad.getId());
        assertEquals("标题", ad.getTitle());
        assertEquals(15.5, ad.getVideoDuration(), 0);
        ad.render();
        assertTrue(ShadowLog.getLogsForTag("UAD_ADX").isEmpty());
        idle(Duration.ZERO);
        assertEquals("startVideo id=x1", ShadowLog.getLogsForTag("UAD_ADX").get(0).msg);
    }

    /**
     * The getters read the `DrawAdInfo` fields, and `source()` and `getSource()` agree. With null
     * info the defaults are "" title, "0" cpm, -1 proType and a null source.
     */
    @Test
    public void commonValuesComeFromTheAdInfo() {
        UnionDrawVideoAd ad = new UnionDrawVideoAdImpl(new KsDrawAd(15500), info("ks"), 0, slot);
        assertEquals("标题", ad.getTitle());
        assertEquals("ad1", ad.getId());
        assertEquals(15.5, ad.getVideoDuration(), 0);
        assertEquals("20", ad.getCpm());
        assertEquals(2, ad.getProType());
        assertEquals("3", ad.getWfSort());
        assertEquals("ks", ad.source());
        assertEquals("ks", ad.getSource());

        UnionDrawVideoAd bare = new UnionDrawVideoAdImpl(new KsDrawAd(15500), null, 0, slot);
        assertEquals("", bare.getTitle());
        assertEquals("0", bare.getCpm());
        assertEquals(-1, bare.getProType());
        assertNull(bare.source());
    }

    /**
     * Both ads are created at the same virtual time. With `validTime` 60000 ms, the first ad is
     * valid at 59 s, with `getCacheTime()` "59", and invalid at 61 s. The default ad is still
     * valid at 61 s but invalid at 20 min 1 s.
     */
    @Test
    public void validWithinItsValidTimeOrTwentyMinutes() {
        DrawAdInfo info = info("ks");
        info.validTime = 60_000;
        UnionDrawVideoAd ad = new UnionDrawVideoAdImpl(new KsDrawAd(15500), info, 0, slot);
        UnionDrawVideoAd byDefault = new UnionDrawVideoAdImpl(new KsDrawAd(15500), info("ks"), 0, slot);
        idle(Duration.ofSeconds(59));
        assertTrue(ad.isValid());
        assertEquals("59", ad.getCacheTime());
        idle(Duration.ofSeconds(2));
        assertFalse(ad.isValid());
        assertTrue(byDefault.isValid());
        idle(Duration.ofMinutes(19));
        assertFalse(byDefault.isValid());
    }

    /**
     * After `release()`, `getDrawView()` is null and the released view stops reacting. Its
     * countdown stays at "15s" even 16 s later, and clicking its action records nothing.
     */
    @Test
    public void releaseDropsViewsAndListeners() {
        TTDrawFeedAd feed = new TTDrawFeedAd(activity, "应用", "描述", "下载", null, 3, 15.5);
        UnionDrawVideoAd ad = listen(new UnionDrawVideoAdImpl(feed, info("tt"), new UnionAdSlot("s1", 1)));
        View view = ad.getDrawView();
        show(view);
        ad.release();

        assertNull(ad.getDrawView());
        idle(Duration.ofSeconds(16));
        assertEquals("15s", text(view, R.id.ad_video_time));
        view.findViewById(R.id.layoutAction).performClick();
        assertEquals(List.of("renderSuccess 0.0x0.0", "show", "videoStart"), recorder.events);

        // Scrolled past: scene 0 at once and 1 s into its animation, gdt while its video plays.
        UnionDrawVideoAd atOnce = listen(new UnionDrawVideoAdImpl(
                new TTDrawFeedAd(activity, "应用", "描述", "下载", null, 3, 15.5), info("tt"), slot));
        atOnce.render();
        atOnce.release();
        UnionDrawVideoAd later = listen(new UnionDrawVideoAdImpl(
                new TTDrawFeedAd(activity, "应用", "描述", "下载", null, 3, 15.5), info("tt"), slot));
        later.render();
        idle(Duration.ofSeconds(1));
        later.release();
        UnionDrawVideoAd gdt = listen(new UnionDrawVideoAdImpl(
                new NativeUnifiedADData("描述", null, "应用", true, 2, 15500), info("gdt"), 0, slot));
        show(gdt.getDrawView());
        gdt.release();
        idle(Duration.ofSeconds(16));
        // The two tt ads record nothing after their render, and gdt gets no `videoComplete`
        // although 16 s pass its 15.5 s video.
        assertEquals(List.of("renderSuccess 0.0x0.0", "show", "videoStart", "renderSuccess 0.0x0.0",
                "renderSuccess 0.0x0.0", "renderSuccess 0.0x0.0", "show", "videoStart"), recorder.events);
    }
}
