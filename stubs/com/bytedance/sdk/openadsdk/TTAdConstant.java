// Stand-in (stubs/) for the tt ad SDK, which cannot be had here.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
