/*
 * Generic callbacks for the outcome of an ad load, typed by the loaded data: readiness, success,
 * errors and render failure.
 */
package com.valnolix.ads.core.interfaces;

import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.AdPlatformError;

public interface IAdLoadListener<T> {


    //广告准备就绪
     void onAdReady(T data);

    void onAdLoaded(T data);
    void onAdError(AdError error);
    void onAdPlatformError(AdPlatformError platformError);

    //广告渲染失败
    void onAdRenderFail(String errorMsg, int code);

}
