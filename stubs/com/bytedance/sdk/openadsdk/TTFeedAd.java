// Stand-in (stubs/) for the tt ad SDK, which cannot be had here: a feed ad and its video callbacks.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onProgressUpdate(long playTime, long duration);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
