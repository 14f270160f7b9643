// Stand-in (stubs/) for the tt ad SDK, which cannot be had here: a draw video ad with the values it is made with. Its video view reports show and video start
// when attached to a window and video complete after the duration; a registered view reports a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTDrawFeedAd implements TTFeedAd {
    private final String title;
    private final String description;
    private final String buttonText;
    private final String imageUrl;
    private final int interactionType;
    private final double videoDuration;
    private final View adView;
    private AdInteractionListener interactionListener;
    private VideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;

    /**
     * @param imageUrl      icon and video cover, null for none
     * @param videoDuration seconds
     */
    public TTDrawFeedAd(Context context, String title, String description, String buttonText,
                        String imageUrl, int interactionType, double videoDuration) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.imageUrl = imageUrl;
        this.interactionType = interactionType;
        this.videoDuration = videoDuration;
        adView = new View(context);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                play();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void play() {
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
        if (videoListener != null) {
            videoListener.onVideoAdStartPlay(this);
        }
        adView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    videoListener.onVideoAdComplete(TTDrawFeedAd.this);
                }
            }
        }, (long) (videoDuration * 1000));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        interactionListener = listener;
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        // Click views and creative views both report onAdCreativeClick here, and onAdClicked is
        // never called, unlike the tt SDK, which reports onAdClicked for the click views.
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null) {
                        interactionListener.onAdCreativeClick(v, TTDrawFeedAd.this);
                    }
                }
            });
        }
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    /**
     * The listener is stored but never called, so no download state reaches it, unlike the tt SDK.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Ignored here, while in the tt SDK it sets whether a tap can pause the video.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getAdView() {
        return adView;
    }

    public TTImage getIcon() {
        return imageUrl == null ? null : new TTImage(imageUrl);
    }

    public TTImage getVideoCoverImage() {
        return getIcon();
    }

    /**
     * No logo image ships with this stand-in.
     */
    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void destroy() {
        interactionListener = null;
        videoListener = null;
    }
}
