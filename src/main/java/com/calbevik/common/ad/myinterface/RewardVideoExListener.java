package com.calbevik.common.ad.myinterface;

import com.anythink.core.api.ATAdInfo;

/**
 * 激励视频广告监听，加载或播放失败都回调 onRewardFailed
 */
public interface RewardVideoExListener {
    void onRewardFailed(ATAdInfo atAdInfo);

    void onRewardedVideoAdLoaded();

    void onReward(ATAdInfo atAdInfo);

    void onClose(ATAdInfo atAdInfo);
}
