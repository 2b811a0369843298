package com.valnolix.ads.core;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 广告管理器基类：init 调用子类的 initialize，子类初始化完成后置 isInitialized
 */
public abstract class BaseAdManager<L> {
    protected boolean isInitialized;
    protected boolean isDestroyed;

    public void init(Context context, ValnoLixAdSlot slot) {
        initialize(context, slot);
    }

    public boolean hasInit() {
        return isInitialized;
    }

    public abstract void initialize(Context context, ValnoLixAdSlot slot);

    public abstract void loadAd(L listener);

    public void showAd(ViewGroup parent) {
    }

    public boolean isValid() {
        return isInitialized && !isDestroyed;
    }

    public void destroy() {
        isDestroyed = true;
    }
}
