/*
 * A common interface over the platform draw ads, so that callers treat tt, gdt, ks and adx ads
 * alike. AppLauncher uses it in this order: set the listeners, render, take getDrawView, attach
 * the view, then release. InteractionListener carries render, show and click events; VideoListener
 * carries playback events.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.adimpl.DrawAdInfo;

/**
 * Draw 竖版视频广告
 */
public interface UnionDrawVideoAd {

    String getTitle();

    double getVideoDuration();

    void destroy();

    String getId();

    String source();

    void render();

    boolean isValid();

    void setInteractionListener(InteractionListener listener);

    DrawAdInfo getAdInfo();

    int getProType();

    String getCpm();

    String getWfSort();

    String getSource();

    View getDrawView();

    void resume();

    void release();

    void setAdInfo(DrawAdInfo info);

    void setVideoListener(VideoListener listener);

    void setCustomItemClickListener(CustomItemClickListener listener);

    String getCacheTime();

    interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view, int type);

        void onAdClick(View view, int type);
    }

    interface VideoListener {
        void onVideoLoad();

        void onProgressUpdate(long current, long duration);

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdComplete();
    }

    /**
     * The same cancel and download pair as UnionSDKDialog's listener, plus a title click that
     * carries a type.
     */
    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int type);
    }
}
