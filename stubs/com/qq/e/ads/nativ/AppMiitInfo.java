// Stand-in (stubs/) for the gdt ad SDK, which cannot be had here: the advertised app's details.
package com.qq.e.ads.nativ;

public class AppMiitInfo {
    private final String appName;

    public AppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
