/*
 * Declares only an empty listener type, which interstitial loaders take as their callback.
 */
package com.lannevel.union.sdk;

public interface UnionInteractionAd {

    interface UnionInteractionAdListener {
    }
}
