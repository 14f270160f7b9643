// Stand-in (stubs/) for the ks ad SDK's draw ad, which cannot be had here. Its view reports show and
// play start when attached to a window, play end after the duration, and a click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    private final long durationMs;
    private View drawView;
    private AdInteractionListener listener;

    public KsDrawAd(long durationMs) {
        this.durationMs = durationMs;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new View(context);
            drawView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    play();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return drawView;
    }

    /**
     * Only show, play start and play end are reported here, and pause, resume and error never
     * fire, unlike the ks SDK, whose player reports them as playback pauses or fails.
     */
    private void play() {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }
        drawView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }
        }, durationMs);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayError();

        void onVideoPlayEnd();

        void onVideoPlayPause();

        void onVideoPlayResume();
    }
}
