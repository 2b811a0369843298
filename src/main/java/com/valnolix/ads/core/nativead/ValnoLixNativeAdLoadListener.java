package com.valnolix.ads.core.nativead;

import com.valnolix.ads.core.modle.AdError;

import java.util.List;

/**
 * 原生广告加载回调
 */
public interface ValnoLixNativeAdLoadListener {
    void onAdLoadSuccess(List<ValnoLixNativeAdData> ads);

    void onAdLoadFail(AdError error);
}
