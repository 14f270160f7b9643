/*
 * Contract for the ad loaders: callbacks for show, result, error and reward, two load entry
 * points, a completion check and a retry decision.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

public interface AdLoader {

    void onAdShow();

    void onAdResult(Object ad);

    void onAdError(String msg);

    void onRewardVerify(List<String> params, UnionRewardVideoAd rewardVideoAd);

    void load(String type);

    void loadAd(String platform, String type);

    boolean isFinished();

    boolean shouldRetry(int code, String msg);
}
