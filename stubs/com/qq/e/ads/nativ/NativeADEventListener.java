// Stand-in (stubs/) for the gdt ad SDK, which cannot be had here: an ad's events.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADError(AdError error);

    void onADExposed();

    void onADStatusChanged();

    void onADClicked();
}
