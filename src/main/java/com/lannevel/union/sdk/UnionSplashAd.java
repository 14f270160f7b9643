/*
 * Declares only an empty listener type, which both splash loaders take as their callback.
 */
package com.lannevel.union.sdk;

public interface UnionSplashAd {

    interface UnionSplashAdListener {
    }
}
