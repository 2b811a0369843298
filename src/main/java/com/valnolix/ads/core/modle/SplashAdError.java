/*
 * Lists splash-ad failures, each pairing a numeric code with a Chinese message: 1000s cover
 * initialization, 2000s loading, 3000s showing, and 9999 is the fallback; fromCode turns a raw
 * code back into a constant.
 */
package com.valnolix.ads.core.modle;

public enum SplashAdError {
    // 初始化错误
    APP_ID_EMPTY(1000, "appid为空!"),
    INIT_NOT_COMPLETE(1001, "SDK未初始化完成"),
    INIT_PARAMS_ERROR(1002, "初始化参数错误"),
    INIT_ACTIVITY_NULL(1003, "Activity不能为空"),

    // 加载错误
    LOAD_NOT_UI_THREAD(2001, "广告加载必须在主线程"),
    LOAD_PARAMS_ERROR(2002, "加载参数错误"),
    LOAD_SLOT_ID_EMPTY(2003, "广告位ID不能为空"),

    // 展示错误
    SHOW_NOT_UI_THREAD(3001, "广告展示必须在主线程"),
    SHOW_CONTAINER_NULL(3002, "广告容器不能为空"),
    SHOW_NOT_LOADED(3003, "广告未加载完成"),

    // 其他错误
    UNKNOWN_ERROR(9999, "未知错误");

    private final int code;
    private final String message;

    SplashAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Scans values() in order and returns the first match; a code that is not listed, such as
     * 2004, yields UNKNOWN_ERROR rather than null.
     */
    public static SplashAdError fromCode(int code) {
        for (SplashAdError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKNOWN_ERROR;
    }
}
