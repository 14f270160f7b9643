/*
 * Declares only an empty listener type, which banner loaders take as their callback.
 */
package com.lannevel.union.sdk;

public interface UnionBannerAd {

    interface UnionBannerAdListener {
    }
}
