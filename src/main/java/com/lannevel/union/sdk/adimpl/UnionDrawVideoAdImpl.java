/*
 * Wraps one draw-video ad from one of four sources, tagged "tt", "ks", "gdt" and "adx", behind the
 * UnionDrawVideoAd interface. Each constructor stores the source ad and its DrawAdInfo and stamps
 * the creation time, and the adSource tag then picks the branch in every accessor.
 * setInteractionListener is the main entry point. It builds the ad view or asks the source to
 * render one, and connects the source's click, show, video and download callbacks to the caller's
 * listeners and to AdEventReporter; render() then starts playback or the entrance animation. The
 * scene value controls which layout parts show, and scene 1 runs a per-second countdown held in a
 * static CountDownTimer that all instances share. release() cancels that timer and drops views,
 * listeners and most ad references.
 */
package com.lannevel.union.sdk.adimpl;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.preload.DrawAdPreloader;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.stat.AdReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * View holders for the inflated layouts. ttViewHolder serves tt feed ads in scenes 1 to 3,
     * drawViewHolder serves tt feed ads in every other scene, and gdtViewHolder serves gdt ads;
     * ksViewHolder is read by the ks countdown ticks. They are filled while the view is built and
     * read again later by timer ticks, status changes and render().
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;
    DrawVideoAdViewHolder drawViewHolder;
    private GDTDrawVideoAdViewHolder gdtViewHolder;

    /**
     * Set only by setInteractionListener, which ignores later calls while this is non-null;
     * release() clears it so the view can be built again.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    /**
     * Receives cancel, download and title-tap events from the download confirmation path in the tt
     * and gdt layouts; every use checks it for null first.
     */
    UnionDrawVideoAd.CustomItemClickListener customClickListener;
    /**
     * Per-ad metadata behind titles, ids, durations, validity, cpm and every AdEventReporter call.
     * Its duration is in milliseconds, which is why getVideoDuration divides it by 1000.
     */
    DrawAdInfo adInfo;
    UnionAdSlot adSlot;
    /**
     * Picks the layout variant. In gdt layouts 0 shows the detail card, 1 shows the reward text
     * and countdown, and 3 hides the info container until a delayed slide-up; tt feed ads use the
     * animated draw layout for any value outside 1 to 3. The express and adx constructors leave it
     * at 0.
     */
    int scene;
    /**
     * Time of the last video start. A pause uses it to report how long that play lasted and then
     * resets it to 0.
     */
    long playStartTime=0;

    /**
     * Entrance animator for the tt feed detail row in the default layout. It is cancelled before
     * each new render() and on release().
     */
    private Animator animator;
    /**
     * Static, so all instances share one countdown. Starting a countdown in any ad, or releasing
     * any ad, cancels the timer that was running before.
     */
    static CountDownTimer countDownTimer;
    UnionDrawVideoAd.VideoListener videoListener;
    /**
     * Drives both isValid and getCacheTime.
     */
    private long createTime = 0;//广告创建时间
    /**
     * Each constructor overwrites this value, and every accessor compares it without regard to
     * case.
     */
    private String adSource = "tt";//广告来源

    /**
     * Only one of these source ads is set, by whichever constructor ran; the others stay null, so
     * at most one source branch in each method can match.
     */
    private TTDrawFeedAd ttFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAdData;

    private LiquidDrawVideoAd adxDrawAd;
    private View drawView;
    /**
     * Milliseconds left in the scene-1 countdown. Each tick subtracts 1000, and the resume
     * handlers build a new timer from this value. It stays 0 until a scene-1 countdown begins, so
     * before then no timer is restarted.
     */
    long remainingTime;

    @Override
    public final String getTitle() {
        String title = "";
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                title = adxDrawAd.getTitle();
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                title = adInfo.title;
            }
        }
        if ("ks".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                title = adInfo.title;
            }
        }
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                title = adInfo.title;
            }
        }
        return title;
    }

    @Override
    public final double getVideoDuration() {
        double videoDuration = 0;
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                videoDuration = adxDrawAd.getDuration();//秒
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                // The cast to double comes before the division so the fraction survives: 15500
                // becomes 15.5, where long division would give 15.
                videoDuration = (double) adInfo.duration / 1000;
            }
        }
        if ("ks".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                videoDuration = (double) adInfo.duration / 1000;
            }
        }
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                videoDuration = (double) adInfo.duration / 1000;
            }
        }
        return videoDuration;
    }

    @Override
    public final void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
    }

    @Override
    public final String getId() {
        String id = "";
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                id = adxDrawAd.getId();
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                id = adInfo.id;
            }
        }
        if ("ks".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                id = adInfo.id;
            }
        }
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (adInfo != null) {
                id = adInfo.id;
            }
        }
        return id;
    }

    /**
     * tt feed constructor. Unlike the others it takes the scene from the slot, so adSlot must be
     * non-null here.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd feedAd, DrawAdInfo info, UnionAdSlot adSlot) {
        adSource = "tt";
        ttFeedAd = feedAd;
        adInfo = info;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene=adSlot.getScene();
    }

    /**
     * tt express constructor. Scene is not set and stays 0, and only the express path of
     * setInteractionListener uses this ad.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd expressAd, DrawAdInfo info, UnionAdSlot adSlot) {
        adSource = "tt";
        ttExpressAd = expressAd;
        adInfo = info;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * ks constructor. The caller supplies the scene, which decides whether a countdown runs when
     * playback starts.
     */
    public UnionDrawVideoAdImpl(KsDrawAd ad, DrawAdInfo info,int scene, UnionAdSlot adSlot) {
        adSource = "ks";
        ksDrawAd = ad;
        adInfo = info;
        this.scene=scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * adx constructor. Rendering, playback, title, id and duration are all delegated to the
     * LiquidDrawVideoAd.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd ad, DrawAdInfo info, UnionAdSlot adSlot) {
        adSource = "adx";
        adxDrawAd = ad;
        adInfo = info;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * gdt constructor. The scene passed in decides which parts of the layout createGdtView shows.
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData ad, DrawAdInfo info,int scene, UnionAdSlot adSlot) {
        adSource = "gdt";
        gdtAdData = ad;
        adInfo = info;
        this.scene=scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel through the +0.5 truncation. At density
     * 2.75, 28 dp gives 77.0 + 0.5 = 77.5, which truncates to 77.
     */
    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inflates the gdt layout and fills it according to scene. It then binds the clickable and
     * creative views, binds the media view for video ads and installs the event listener, and
     * returns null only when ad is null. The holder is kept in gdtViewHolder so later timer ticks
     * and status changes update these same views.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        final Context context=AdUnionTool.getAdTool().getContext();
        View gdtView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(gdtView);
        // Any exception while filling or binding the layout is swallowed. That skips the rest of
        // the layout work and bindAdToView, but the media binding and event listener below still
        // run.
        try {
            // In scene 3 the info container starts hidden; the delayed slide-up in onADExposed
            // reveals it.
            if(scene==3){
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if(scene==1){
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                // The time label shows only when a positive duration exists, because the countdown
                // that writes to it starts only under that condition.
                if(adInfo!=null&&adInfo.duration>0){
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                }else{
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            }else{
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }

            // Both lists are filled according to the scene and then passed to bindAdToView. Views
            // in either list are the ones the SDK handles taps on.
            List<View> clickableViewList = new ArrayList<>();

            List<View> creativeViewList = new ArrayList<>();

            // Scene 0 swaps the info container for the detail card. There the action label is the
            // clickable view and the app icon is the creative view.
            if(scene==0){
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                //广告详情卡片样式
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                // The app name comes from getAppMiitInfo when that is present. When it is null or
                // the name is empty, adInfo.defaultAppName is used.
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                //应用名称为空时取广告信息中的名称
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.defaultAppName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViewList.add(gdtViewHolder.iv_app_icon);
                clickableViewList.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context)
                        .load(ad.getIconUrl())
                        .into(gdtViewHolder.iv_app_icon);
                // The close button only hides the detail card; no view is unregistered from the
                // ad.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            }else{
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                //gdt广告icon图
                adInfo.iconUrl = ad.getIconUrl();
                // For app ads the title is not registered with the SDK. Tapping it opens a
                // confirmation dialog, and only the dialog's download button forwards a tap to the
                // registered action view.
                if (ad.isAppAd()) {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog sureDownloadDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customClickListener != null) {
                                        customClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // performClick on the registered action view sends the
                                    // confirmed tap through the view the SDK registered as
                                    // clickable, before the custom listener hears about the
                                    // download.
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customClickListener != null) {
                                        customClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            if (customClickListener != null) {
                                customClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            // The dialog is shown only while a current activity exists that is
                            // neither destroyed nor finishing. Otherwise it is built but not
                            // shown, and onTitleClick has already fired either way.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                sureDownloadDialog.show();
                            }
                        }
                    });
                } else {
                    // Non-app ads register the title as a creative view, so a tap on it goes
                    // straight to the SDK.
                    creativeViewList.add(gdtViewHolder.layoutTitle);
                }
                clickableViewList.add(gdtViewHolder.layoutAction);
            }
            //注册广告view
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickableViewList, creativeViewList);
        } catch (Exception e) {
        }
        //视频类型广告
        if (ad.getAdPatternType() == 2) {
            // Video options: play automatically every time, with sound on in the feed, muted on
            // the detail page, and no progress bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            // The media listener forwards playback events to videoListener and reports pause,
            // completion and error. Start and resume also drive the scene-1 countdown.
            ad.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int i) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    // The start time is stored so the next pause can report how long this play
                    // lasted.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    //倒数计时实现，
                    if(scene==1&&adInfo!=null&&adInfo.duration>0){
                        // Any earlier countdown, from this instance or another, is cancelled and
                        // dropped first, because the timer field is static.
                        if(countDownTimer!= null){
                            countDownTimer.cancel();
                            countDownTimer=null;
                        }
                        // Each start counts down from the full duration again; a 15000 ms duration
                        // moves the label down about once a second from 15s.
                        remainingTime =adInfo.duration;
                        //定时器，每秒触发一次
                        BLogger.d("UAD_LOG","onVideoStart");
                        // The interval is 1000 ms. Each tick writes the whole seconds left and
                        // also takes 1000 off remainingTime, so a later resume can continue from
                        // there.
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downtime) {//每隔1秒会走这个方法一次，downTime为剩余时长
                                try {
                                    remainingTime=remainingTime-(1000);
                                    if(downtime<0){
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    }else{
                                        // downtime / 1000 is integer division, so 14600 ms shows
                                        // as 14s.
                                        gdtViewHolder.ad_video_time.setText(downtime/1000+"s");
                                    }
                                }catch (Exception e){ }
                                BLogger.d("UAD_LOG","downTime="+downtime);

                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports the milliseconds since the last start, then clears the stored start
                    // time.
                    AdEventReporter.reportVideoPause(adInfo,System.currentTimeMillis()-playStartTime);
                    playStartTime=0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG","onVideoPause");
                    // The timer is cancelled but kept, and remainingTime keeps the position for
                    // onVideoResume.
                    if(countDownTimer!= null){
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    BLogger.d("UAD_LOG","onVideoResume");
                    // Resume replaces the timer with a new one built from remainingTime. After
                    // three ticks of a 15000 ms countdown remainingTime is 12000, so the new timer
                    // counts down from about 12s.
                    if(countDownTimer!= null){
                        countDownTimer.cancel();
                        countDownTimer=null;
                    }
                    // remainingTime only becomes positive after a scene-1 start, so outside scene
                    // 1 no timer is created here even though the scene is not checked.
                    if(remainingTime>0){
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downtime) {//每隔1秒会走这个方法一次，downTime为剩余时长
                                try {
                                    remainingTime=remainingTime-(1000);
                                    if(downtime<0){
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    }else{
                                        gdtViewHolder.ad_video_time.setText(downtime/1000+"s");
                                    }
                                }catch (Exception e){ }
                                BLogger.d("UAD_LOG","downTime="+downtime);

                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }


                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoCompleted() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // On completion the label is set to 0s directly, because onFinish is empty and
                    // the last tick can leave a positive value on screen.
                    if (gdtViewHolder != null && gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    // The report reads adInfo.adId without a null check, so adInfo must be set
                    // before an error can arrive.
                    AdEventReporter.reportError(adInfo.adId, "gdt",60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {

                }
            });
        }

        // Covers render error, exposure, status change and click. It is installed even when the
        // layout binding above failed.
        ad.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADExposed() {
                // Exposure notifies the caller with a null view and type 0, sends both show
                // reports, and passes the same slot to DrawAdPreloader.preloadDrawAdWf.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportShowStat(adInfo);
                DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                final RelativeLayout adInfoLayout=gdtViewHolder!=null?gdtViewHolder.adInfoContainer:null;
                if(adInfoLayout!=null){
                    try{
                        // Scene 3 reveal: 3000 ms after exposure a 400 ms slide is prepared that
                        // moves the container up from one own height below into place. It starts
                        // another 500 ms later, so the container appears at 3500 ms and settles by
                        // 3900 ms.
                        if(scene==3){
                            adInfoLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(adInfoLayout!=null){
                                        //自下而上的位移动画
                                        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                                                Animation.RELATIVE_TO_SELF, 0);
                                        animation.setDuration(400);
                                        adInfoLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adInfoLayout.setVisibility(View.VISIBLE);
                                                adInfoLayout.startAnimation(animation);
                                            }
                                        }, 500);

                                    }
                                }
                            }, 3000);
                        }

                    }catch (Exception e){}
                }
            }

            @Override
            public void onADStatusChanged() {
                try {
                    // Non-app ads always show the landing label and skip the status switch.
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    // Each status code maps to one label, written to both the layout's action
                    // label and the detail card's action label. Codes 0 and 32 share the download
                    // label, 4 shows the current progress, 8 and 16 show fixed texts, and any
                    // other code falls back to the landing label. Exceptions here are ignored.
                    switch (ad.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);

                            break;
                        case 4:
                            // The progress value is followed by a percent sign, so a progress of
                            // 42 appears as the download text followed by 42%.
                            gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");

                            gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");

                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");

                            gdtViewHolder.tv_video_ad_action.setText("安装");

                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");

                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");

                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);

                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);

                            break;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onADClicked() {
                // A click notifies the caller with a null view and type 0, then sends the click
                // report.
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }
        });
        return gdtView;
    }

    @Override
    public final String source() {
        // Returns the source field from adInfo, which can differ from the adSource tag that
        // getSource returns; returns null when there is no adInfo.
        if (adInfo != null) {
            return adInfo.source;
        } else {
            return null;
        }
    }

    @Override
    public final void render() {
        // adx playback is posted to the main looper, so startVideo runs on the main thread
        // whatever thread calls render.
        if ("adx".equalsIgnoreCase(adSource)&&adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }
        // Only tt feed ads outside scenes 1 to 3 animate here; other scenes and sources do
        // nothing. drawViewHolder is created in setInteractionListener, so this path depends on
        // that call having run first.
        if ("tt".equalsIgnoreCase(adSource)&&ttFeedAd!=null) {
            if(scene==1||scene==2||scene==3){}else{
                // Cancelling the previous animator stops repeated render calls from running two
                // entrance animations on the same views.
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                //默认
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawViewHolder.rl_ad_detail_card.clearAnimation();
                drawViewHolder.ll_ad_detail.setTranslationX(0);
                drawViewHolder.ll_ad_detail.clearAnimation();
                drawViewHolder.btn_video_ad_action.setSelected(false);
                // The inflated animator runs on the detail row, and its start and end callbacks
                // drive the rest of the sequence.
                animator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                animator.setTarget(drawViewHolder.ll_ad_detail);
                animator.addListener(new Animator.AnimatorListener() {


                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Counted from the animation start, the action button appears after 3000
                        // ms and switches to its selected look after 5000 ms. new Handler() binds
                        // to the looper of the thread that runs this callback.
                        final View actionButton = drawViewHolder.btn_video_ad_action;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                actionButton.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        //广告详情动画
                        drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        // When the row animation ends, the card becomes visible and slides from
                        // -1000 px to 0 over 300 ms.
                        drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                animator.start();

            }

        }
    }

    @Override
    public final boolean isValid() {
        // A positive adInfo.validTime wins; otherwise the default is 1200 * 1000 = 1,200,000 ms,
        // which is twenty minutes. The comparison is strict, so with the default an ad created at
        // T is still valid at T + 1,199,999 and invalid at T + 1,200,000.
        long validDuration = (adInfo != null && adInfo.validTime > 0) ? adInfo.validTime : 1200 * 1000;
        long current = System.currentTimeMillis();
        return (current - createTime < validDuration);
    }

    @Override
    public final void setInteractionListener(final InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                // For adx only render success reaches the caller; the show, click and failure
                // callbacks are empty here. adxDrawAd.render() then starts the rendering that
                // leads to that callback.
                adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        listener.onRenderSuccess(view, width, height);
                    }

                    @Override
                    public void onRenderFail(View view, String errMsg, int errCode) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdClicked(View view, int type) {

                    }
                });
                adxDrawAd.render();
                return;
            }
        }
        // tt feed path: builds the view synchronously and reports it through onRenderSuccess with
        // width and height 0.
        if ("tt".equalsIgnoreCase(adSource)&&ttFeedAd != null) {
            View ttView = null;
            // Scenes 1 to 3 use the tt layout with a title, an action and an optional countdown;
            // any other scene uses the draw layout with the animated detail row and card.
            if(scene==1||scene==2||scene==3){
                if (ttFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    ttView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(ttView);
                    // Scene 3 hides the info container until the delayed slide-up in onAdShow.
                    if(scene==3){
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    }else{
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK's own video view is taken here and added to video_layout at the end
                    // of this branch, after every listener is set.
                    View videoView = ttFeedAd.getAdView();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttFeedAd.getVideoCoverImage().getImageUrl())
                                .into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttFeedAd.getTitle());
                    ttViewHolder.ad_action.setText(ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    if(scene==1){
                        if(adInfo!=null&&adInfo.duration>0){
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        }else{
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    }else{
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttFeedAd.getTitle());
                    }

                    // The whole ad container is always clickable. The title joins it only for
                    // non-download ads, and the action view joins in every case.
                    List<View> clickableViewList = new ArrayList<>();
                    clickableViewList.add(ttViewHolder.layout_container_ad);

                    List<View> creativeViewList = new ArrayList<>();
                    if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        // Download ads send title taps through a confirmation dialog; its download
                        // button clicks the registered action view, so the SDK handles the tap.
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                Dialog sureDownloadDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customClickListener != null) {
                                            customClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        ttViewHolder.layoutAction.performClick();
                                        if (customClickListener != null) {
                                            customClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);
                                if (customClickListener != null) {
                                    customClickListener.onTitleClick(ttFeedAd.getInteractionType());
                                }
                                // The dialog appears only while the current activity is alive, but
                                // the title-click callback fires in either case.
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    sureDownloadDialog.show();
                                }
                            }
                        });
                    } else {
                        clickableViewList.add(ttViewHolder.layoutTitle);
                    }
                    clickableViewList.add(ttViewHolder.layoutAction);
                    //注册广告view
                    ttFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickableViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                        }

                        // Only creative clicks are reported and forwarded to the caller; plain
                        // clicks are ignored.
                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportShowStat(adInfo);
                            DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);

                            final RelativeLayout adInfoLayout=ttViewHolder!=null?ttViewHolder.adInfoContainer:null;
                            if(adInfoLayout!=null){
                                try{
                                    if(scene==3){
                                        // After 3000 ms, and then another 500 ms, the container
                                        // becomes visible and slides up from one own height below
                                        // over 400 ms.
                                        adInfoLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(adInfoLayout!=null){
                                                    //自下而上的位移动画
                                                    final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                                                            Animation.RELATIVE_TO_SELF, 0);
                                                    animation.setDuration(400);
                                                    adInfoLayout.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            adInfoLayout.setVisibility(View.VISIBLE);
                                                            adInfoLayout.startAnimation(animation);
                                                        }
                                                    }, 500);

                                                }
                                            }
                                        }, 3000);

                                    }
                                }catch (Exception e){}
                            }

                        }

                    });
                    // Video events are forwarded to videoListener. Start, pause and error also
                    // feed the reporter, and start drives the scene-1 countdown.
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long playTime, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(playTime, duration);
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Pause reports the time since the last start and cancels the static
                            // countdown without clearing it.
                            AdEventReporter.reportVideoPause(adInfo,System.currentTimeMillis()-playStartTime);
                            playStartTime=0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            if(countDownTimer!= null){
                                countDownTimer.cancel();
                            }
                        }
                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // adInfo.adId is read here with no null check, so adInfo must exist
                            // before any error arrives.
                            AdEventReporter.reportError(adInfo.adId, "tt",60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }

                            //倒数计时实现，
                            if(scene==1&&adInfo!=null&&adInfo.duration>0){
                                // Any earlier countdown is cancelled and dropped first, because
                                // every instance shares the timer field.
                                if(countDownTimer!= null){
                                    countDownTimer.cancel();
                                    countDownTimer=null;
                                }
                                // The countdown starts from the full adInfo duration, in
                                // milliseconds, each time playback starts.
                                remainingTime =adInfo.duration;
                                //定时器，每秒触发一次
                                countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long downtime) {//每隔1秒会走这个方法一次，downTime为剩余时长
                                        try {
                                            remainingTime=remainingTime-(1000);
                                            if(downtime<0){
                                                ttViewHolder.ad_video_time.setText("0s");
                                            }else{
                                                // Shows whole seconds, so 9800 ms remaining displays
                                                // as 9s.
                                                ttViewHolder.ad_video_time.setText(downtime/1000+"s");
                                            }
                                        }catch (Exception e){ }
                                        BLogger.d("UAD_LOG","downTime="+downtime);

                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                countDownTimer.start();
                            }
                        }


                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    //注册一个下载监听器
                    if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        // Download reporting happens once per listener. The two flags stop
                        // repeated active or finished callbacks from sending a start or finish
                        // report twice.
                        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadActiveReported = false;
                            private boolean downloadFinishReported = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                // Only the first active callback sends the download start report.
                                if (!downloadActiveReported) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    downloadActiveReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinishReported) {
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    // A finished download sends two reports. The second uses
                                    // adInfo.adData and is skipped when adInfo is null.
                                    if (adInfo != null) {
                                        AdReporter.reportDownload(adInfo.adData, adInfo);
                                    }
                                    downloadFinishReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                    //处理广告
                    ttViewHolder.video_layout.removeAllViews();
                    // video_layout was just cleared, so after this it holds only this video view.
                    ttViewHolder.video_layout.addView(videoView);
                }


            }else{
                if (ttFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    // Default scenes inflate the draw layout, which has head and app icons, a
                    // nickname, a description and the sliding detail card.
                    ttView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawViewHolder = new DrawVideoAdViewHolder(ttView);
                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View videoView = ttFeedAd.getAdView();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    // Both icon views load the ad's icon URL when there is one; otherwise both
                    // show the SDK's ad logo bitmap.
                    if (ttFeedAd.getIcon() != null && ttFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttFeedAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_head_icon);

                        Glide.with(context)
                                .load(ttFeedAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_app_icon);

                    } else {
                        drawViewHolder.iv_head_icon.setImageBitmap(ttFeedAd.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ttFeedAd.getAdLogo());
                    }
                    if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttFeedAd.getVideoCoverImage().getImageUrl())
                                .into(drawViewHolder.img_thumb);
                    }

                    drawViewHolder.user_nick_name.setText(ttFeedAd.getTitle());
                    drawViewHolder.tv_app_name.setText(ttFeedAd.getTitle());
                    drawViewHolder.tv_desc.setText(ttFeedAd.getDescription());
                    drawViewHolder.tv_app_desc.setText(ttFeedAd.getDescription());
                    // Appends a logo image after the description. The span covers indexes 1 to 3
                    // of the string " ad", so the image replaces the two letters and the leading
                    // space separates it from the text.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // The bounds are set in pixels: at density 3 they run from 0,0 to 84,48,
                    // because 28 * 3 + 0.5 truncates to 84 and 16 * 3 + 0.5 truncates to 48.
                    drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    SpannableString spannableStr = new SpannableString(" ad");
                    spannableStr.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawViewHolder.tv_desc.append(spannableStr);

                    //广告详情卡片样式
                    drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing slides the card back to -1000 px over 300 ms. When it ends
                            // there, the detail row slides back to 0.
                            drawViewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {


                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // The position check lets the row return only if the card
                                    // actually reached -1000. An animation cut short ends
                                    // somewhere else and leaves the row where it is.
                                    if (drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                            }).start();
                        }
                    });
                    //处理广告
                    drawViewHolder.video_layout.removeAllViews();
                    // video_layout was cleared just before, so it ends up holding only this video
                    // view.
                    drawViewHolder.video_layout.addView(videoView);


                    // The progress bar maximum is the SDK duration times 1000, truncated; 15.2
                    // becomes 15200.
                    int progress = (int)(ttFeedAd.getVideoDuration() * 1000);
                    drawViewHolder.pb_ad.setMax(progress);
                    drawViewHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, " >" is appended to both
                    // action labels; any other text is shown as is.
                    if (context.getResources().getString(R.string.view_detail).equals(ttFeedAd.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                        drawViewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText());
                    }
                    // The container, the floating button and the detail card's action label are
                    // all clickable; the creative list stays empty.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(drawViewHolder.layout_container_ad);
                    List<View> creativeViewList = new ArrayList<>();
                    clickViewList.add(drawViewHolder.btn_video_ad_action);
                    clickViewList.add(drawViewHolder.tv_video_ad_action);
                    //触发创意广告的view（点击下载或拨打电话）
                    ttFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null)
                                interactionListener.onAdClick(view, 0);
                        }

                        // Exposure notifies the caller, sends both reports and calls the
                        // preloader. This layout has no scene-3 reveal.
                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null)
                                interactionListener.onAdShow(null, 0);

                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportShowStat(adInfo);
                            DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                        }


                    });

                    // Unlike the listener for scenes 1 to 3, this one runs no countdown and leaves
                    // the timer alone on pause.
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long playTime, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(playTime, duration);
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdEventReporter.reportVideoPause(adInfo,System.currentTimeMillis()-playStartTime);
                            playStartTime=0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdEventReporter.reportError(adInfo.adId, "tt",60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    //注册一个下载监听器
                    if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        // Uses the same once-only start and finish reporting as the other download
                        // listeners.
                        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadActiveReported = false;
                            private boolean downloadFinishReported = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActiveReported) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    downloadActiveReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinishReported) {
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        AdReporter.reportDownload(adInfo.adData, adInfo);
                                    }
                                    downloadFinishReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                }

            }

            // Both tt feed layouts end here. The built view is kept for getDrawView and handed to
            // the listener with size 0 by 0.
            drawView=ttView;
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        }
        // The gdt view is built synchronously by createGdtView and reported at once. If gdtAdData
        // is null nothing is reported, and the later branches do not match because they test other
        // source tags.
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (gdtAdData != null) {
                drawView = createGdtView(gdtAdData);

                interactionListener.onRenderSuccess(drawView, 0, 0);
                return;
            }
        }
        // tt express path: callbacks are connected first and ttExpressAd.render() is called last.
        // Render success or failure therefore arrives later through the express listener, not
        // within this call.
        if ("tt".equalsIgnoreCase(adSource)&&ttExpressAd != null) {
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportShowStat(adInfo);
                    DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onProgressUpdate(long playTime, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(playTime, duration);
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventReporter.reportVideoPause(adInfo,System.currentTimeMillis()-playStartTime);
                    playStartTime=0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdEventReporter.reportError(adInfo.adId, "tt",60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {
                }
            });
            // Download reporting is set up only for download-type express ads, with the same
            // once-only flags.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadActiveReported = false;
                    private boolean downloadFinishReported = false;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActiveReported) {
                            AdEventReporter.reportDownloadStart(adInfo);
                            downloadActiveReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!downloadFinishReported) {
                            AdEventReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                AdReporter.reportDownload(adInfo.adData, adInfo);
                            }
                            downloadFinishReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            ttExpressAd.render();
            return;
        }

        // ks path: success is reported at once with the ks draw view, before any interaction
        // listener is attached. Its width comes from UIUtils.getScreenWidthDp and its height from
        // UIUtils.getHeight, all taken from the current activity.
        if ("ks".equalsIgnoreCase(adSource)&&ksDrawAd != null) {
            if(listener!=null){
                float screenWidth=UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float screenHeight=UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()),screenWidth,screenHeight);
            }
            // Click and show handling matches the other sources; the video callbacks feed
            // videoListener, the reporter and the scene-1 countdown.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportShowStat(adInfo);
                    DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime=System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG","onVideoPlayStart");
                    //倒数计时实现，
                    if(scene==1&&adInfo!=null&&adInfo.duration>0){
                        if(countDownTimer!= null){
                            countDownTimer.cancel();
                            countDownTimer=null;
                        }
                        remainingTime =adInfo.duration;

                        //定时器，每秒触发一次
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downtime) {//每隔1秒会走这个方法一次，downTime为剩余时长
                                try {
                                    remainingTime=remainingTime-(1000);
                                    if(downtime<0){
                                        ksViewHolder.ad_video_time.setText("0s");
                                    }else{
                                        ksViewHolder.ad_video_time.setText(downtime/1000+"s");
                                    }
                                }catch (Exception e){ }
                                BLogger.d("UAD_LOG","downTime="+downtime);

                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }
                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // This callback carries no error code, so 403 is sent as both codes and in
                        // the report.
                        videoListener.onVideoError(403, 403);
                    }
                    AdEventReporter.reportError(adInfo.adId, "ks",60009, 403 + ":" + 403);
                }

                @Override
                public void onVideoPlayEnd() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }
                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG","onVideoPlayPause");
                    // Pause reports the play time since the last start and stops the static timer
                    // without dropping it.
                    AdEventReporter.reportVideoPause(adInfo,System.currentTimeMillis()-playStartTime);
                    playStartTime=0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if(countDownTimer!= null){
                        countDownTimer.cancel();
                    }
                }


                @Override
                public void onVideoPlayResume() {
                    BLogger.d("UAD_LOG","onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    // Resume restarts the countdown from remainingTime, but only in scene 1 and
                    // while time remains. A 15000 ms countdown paused after five ticks resumes
                    // from about 10000.
                    if(scene==1&&adInfo!=null&&remainingTime>0){
                        if(countDownTimer!= null){
                            countDownTimer.cancel();
                            countDownTimer=null;
                        }
                        //定时器，每秒触发一次
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downtime) {//每隔1秒会走这个方法一次，downTime为剩余时长
                                try {
                                    remainingTime=remainingTime-(1000);
                                    if(downtime<0){
                                        ksViewHolder.ad_video_time.setText("0s");
                                    }else{
                                        ksViewHolder.ad_video_time.setText(downtime/1000+"s");
                                    }
                                }catch (Exception e){ }
                                BLogger.d("UAD_LOG","downTime="+downtime);

                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }
            });
        }
    }

    @Override
    public final DrawAdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final int getProType() {
        // Returns -1 when there is no adInfo.
        if (adInfo != null) {
            return adInfo.proType;
        }
        return -1;
    }

    @Override
    public final String getCpm() {
        // Falls back to "0" when there is no adInfo; otherwise returns adInfo.cpm unchanged.
        String cpm = "0";
        if (adInfo != null) {
            cpm = adInfo.cpm;
        }
        return cpm;
    }

    @Override
    public final String getWfSort() {
        // Falls back to an empty string when there is no adInfo.
        String wfSort = "";
        if (adInfo != null) {
            wfSort = adInfo.wfSort;
        }
        return wfSort;
    }

    @Override
    public final String getSource() {
        return adSource;
    }

    @Override
    public final View getDrawView() {
        View view = null;
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            view = adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(adSource) && ttFeedAd != null) {
            view = drawView;
        }
        if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            view = ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {

            view = ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(adSource) && gdtAdData != null) {
            view = drawView;
        }
        return view;
    }

    @Override
    public final void resume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public final void release() {
        if (null != adxDrawAd) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (null != ttFeedAd) {
            ttFeedAd = null;
        }
        if (null != ttExpressAd) {
            ttExpressAd.destroy();
        }
        if (null != ksDrawAd) {
            ksDrawAd = null;
        }

        if (null != animator) {
            animator.cancel();
            animator = null;
        }
        if(drawViewHolder!=null){
            drawViewHolder=null;
        }
        if (null != gdtViewHolder) {
            gdtViewHolder = null;
        }
        if (null != drawView) {
            drawView = null;
        }
        // The timer is static, so cancelling it here also stops a countdown that another instance
        // started.
        if(countDownTimer!= null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        // Once the listener is cleared, a later setInteractionListener call builds the view again.
        if (null != interactionListener) {
            interactionListener = null;
        }
        if (null != videoListener) {
            videoListener = null;
        }
        if (null != customClickListener) {
            customClickListener = null;
        }
    }

    @Override
    public final void setAdInfo(DrawAdInfo info) {
        adInfo = info;
    }

    @Override
    public final void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public final void setCustomItemClickListener(CustomItemClickListener listener) {
        this.customClickListener = listener;
    }

    @Override
    public final String getCacheTime() {
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }
}
