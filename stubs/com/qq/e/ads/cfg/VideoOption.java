// Stand-in (stubs/) for the gdt ad SDK, which cannot be had here: how a bound video plays.
package com.qq.e.ads.cfg;

public class VideoOption {
    int autoPlayPolicy;
    boolean autoPlayMuted;
    boolean detailPageMuted;
    boolean needProgressBar;

    public static class AutoPlayPolicy {
        public static final int ALWAYS = 1;
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        /**
         * Returns void, unlike the gdt SDK builder's setters, which return the builder for
         * chaining.
         */
        public void setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
        }

        public void setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
        }

        public void setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
        }

        public void setNeedProgressBar(boolean need) {
            option.needProgressBar = need;
        }

        public VideoOption build() {
            return option;
        }
    }
}
