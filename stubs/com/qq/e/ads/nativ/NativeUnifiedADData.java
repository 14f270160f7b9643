// Stand-in (stubs/) for the gdt ad SDK, which cannot be had here: one native ad with the values it is made with. bindAdToView reports exposure when the container
// is attached to a window and a click on each registered view; bindMediaView starts the video when the
// media view is attached and completes it after the duration; setAppStatus reports a status change.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private final String iconUrl;
    private final String appName;
    private final boolean appAd;
    private final int adPatternType;
    private final long durationMs;
    private int appStatus;
    private int progress;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    /**
     * @param appName       null when the ad has no app details
     * @param adPatternType 2 for a video ad
     */
    public NativeUnifiedADData(String title, String iconUrl, String appName, boolean appAd,
                               int adPatternType, long durationMs) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appName = appName;
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.durationMs = durationMs;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews, List<View> creativeViews) {
        whenAttached(container, new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        });
        List<View> views = new ArrayList<>(clickableViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
    }

    public void bindMediaView(final MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        whenAttached(mediaView, new Runnable() {
            @Override
            public void run() {
                if (mediaListener == null) {
                    return;
                }
                mediaListener.onVideoStart();
                mediaView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaListener != null) {
                            mediaListener.onVideoCompleted();
                        }
                    }
                }, durationMs);
            }
        });
    }

    private static void whenAttached(View view, final Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * The app's download state changed: 0 or 32 not installed, 1 installed, 4 downloading,
     * 8 downloaded, 16 failed.
     */
    public void setAppStatus(int appStatus, int progress) {
        this.appStatus = appStatus;
        this.progress = progress;
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appName == null ? null : new AppMiitInfo(appName);
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
