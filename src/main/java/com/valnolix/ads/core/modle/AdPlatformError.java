/*
 * Wraps an error reported by an ad platform and can pass itself to a load listener.
 */
package com.valnolix.ads.core.modle;

import com.valnolix.ads.core.interfaces.IAdLoadListener;

/**
 * 广告平台返回错误
 */
public class AdPlatformError {
    /**
     * code stays -1 when the no-argument constructor is used; platform has no setter here and
     * stays null unless a subclass assigns it.
     */
    protected int code = -1;
    protected String message;
    protected String platform;// 平台名称
    public AdPlatformError() {
    }

    public AdPlatformError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Does nothing when listener is null.
     */
    public void send(IAdLoadListener listener) {
        if (listener != null) {
            listener.onAdPlatformError(this);
        }
    }

    @Override
    public String toString() {
        return "platform:" + platform + ";code:" + code + ";message:" + message;
    }


}
