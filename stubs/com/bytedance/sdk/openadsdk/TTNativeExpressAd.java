// Stand-in (stubs/) for the tt ad SDK, which cannot be had here: an express (SDK-rendered) draw ad. render() reports success with its view; the view reports
// show and video start when attached to a window, video complete after the duration, and a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final int interactionType;
    private final long durationMs;
    private final float width;
    private final float height;
    private final View expressView;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(Context context, int interactionType, long durationMs, float width, float height) {
        this.interactionType = interactionType;
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
        expressView = new View(context);
        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, interactionType);
                }
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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
            interactionListener.onAdShow(expressView, interactionType);
        }
        if (videoListener != null) {
            videoListener.onVideoAdStartPlay();
        }
        expressView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }
        }, durationMs);
    }

    /**
     * Reports success at once, on the calling thread, and never calls onRenderFail, whereas the tt
     * SDK renders asynchronously and can report a render failure.
     */
    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(expressView, width, height);
        }
    }

    public View getExpressAdView() {
        return expressView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    /**
     * The listener is stored but never called, so no download state reaches it, unlike the tt SDK,
     * which reports download states for download ads.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void destroy() {
        interactionListener = null;
        videoListener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onProgressUpdate(long playTime, long duration);

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdComplete();

        void onClickRetry();
    }
}
