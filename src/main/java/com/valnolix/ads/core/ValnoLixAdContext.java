package com.valnolix.ads.core;

import android.content.Context;

/**
 * 一次广告请求的上下文：宿主的 Context 和广告位
 */
public class ValnoLixAdContext {
    private final Context context;
    private final ValnoLixAdSlot adInfo;

    public ValnoLixAdContext(Context context, ValnoLixAdSlot slot) {
        this.context = context;
        this.adInfo = slot;
    }

    public Context getContext() {
        return context;
    }

    public ValnoLixAdSlot getAdInfo() {
        return adInfo;
    }

    public int getFetchTime() {
        return adInfo.getFetchTime();
    }
}
