// Stand-in (stubs/) for the ADX server's draw video ad, whose creative and player come from that
// server: it renders a plain view of the size it is made with and logs when its video starts.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

public class LiquidDrawVideoAd {
    private final Context context;
    private final String id;
    private final String title;
    private final double duration;
    private final float width;
    private final float height;
    private View view;
    private InteractionListener listener;

    /**
     * @param duration seconds
     */
    public LiquidDrawVideoAd(Context context, String id, String title, double duration, float width, float height) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        view = new View(context);
        if (listener != null) {
            listener.onRenderSuccess(view, width, height);
        }
    }

    public void startVideo() {
        BLogger.d("UAD_ADX", "startVideo id=" + id);
    }

    public View getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void destroy() {
        view = null;
        listener = null;
    }

    public interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }
}
