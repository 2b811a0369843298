package com.calbevik.common.ad.myinterface;

import com.anythink.core.api.AdError;

/**
 * 插屏广告监听
 */
public interface IntersititialAdListener {
    void adLoaded();

    void adClose();

    void adLoadFail(AdError adError);
}
