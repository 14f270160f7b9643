/*
 * Records what a draw ad reports to its interaction, video and custom-click listeners as short
 * strings in `events`, in arrival order, so a test can compare the whole callback sequence with
 * one `assertEquals`. A successful render also keeps the rendered view in `view`. Video load,
 * progress, pause, resume and error callbacks are left empty, so they never appear in the
 * sequence.
 */
package com.lannevel.union.sdk.adimpl;

import android.view.View;

import com.lannevel.union.sdk.UnionDrawVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes down what a draw ad tells its listeners.
 */
public class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
        UnionDrawVideoAd.CustomItemClickListener {
    /**
     * Public and mutable so tests read it directly; one instance set on several ads collects all
     * their events in one list.
     */
    public final List<String> events = new ArrayList<>();
    public View view;

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        this.view = view;
        // Float concatenation fixes the format, e.g. width 360 and height 640 give "renderSuccess
        // 360.0x640.0", and 0 by 0 gives "renderSuccess 0.0x0.0".
        events.add("renderSuccess " + width + "x" + height);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        events.add("renderFail " + code);
    }

    @Override
    public void onAdShow(View view, int type) {
        events.add("show");
    }

    @Override
    public void onAdClick(View view, int type) {
        events.add("click");
    }

    /**
     * Empty on purpose, so an assertion on the exact sequence does not depend on these callbacks.
     */
    @Override
    public void onVideoLoad() {
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public void onVideoAdContinuePlay() {
    }

    @Override
    public void onVideoAdPaused() {
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
    }

    @Override
    public void onVideoAdStartPlay() {
        events.add("videoStart");
    }

    @Override
    public void onVideoAdComplete() {
        events.add("videoComplete");
    }

    @Override
    public void onCancel() {
        events.add("cancel");
    }

    @Override
    public void onDownload() {
        events.add("download");
    }

    @Override
    public void onTitleClick(int type) {
        events.add("titleClick " + type);
    }
}
