/*
 * Holds the settings for an express ad request: load timeout, countdown length, shake toggle and
 * sensitivity, preload flag, request id and image URL, all fixed once built, plus close and skip
 * callbacks that can still be set afterward. Builder starts every setting from the defaults below,
 * collects overrides through chained setters, and build() copies them into the final fields of a
 * new config.
 */
package com.valnolix.ads.core.modle;

/**
 * @Description:    用于定制与SDK交互的各类回调以及一些行为
 */
public class ExpressAdConfig {
    /**
     * The two callbacks and type are the only mutable state; the callbacks are null until their
     * setters run.
     */
    private CloseListener closeListener;
    private SkipListener skipListener;
    /**
     * Public and starts empty; Builder never sets it.
     */
    public String type = "";

    private static final boolean DEFAULT_ENABLE_SHAKE = true;

    /**
     * Stored into a double field, so the default sensitivity becomes 2147483647.0.
     */
    private static final int DEFAULT_SHAKE_SENSITIVITY = Integer.MAX_VALUE;

    /**
     * Milliseconds, per the setter's doc, so the default is five seconds.
     */
    private static final int DEFAULT_LOAD_TIMEOUT = 5000;

    public static final int DEFAULT_COUNTDOWN_TIME = 0;

    private final int loadTimeout;

    private final int countdownTime;

    private final boolean enableShake;

    private final double shakeSensitivity;

    private final boolean enablePreload;

    private final String requestId;

    private final String imgUrl;

    /**
     * Only Builder.build calls this; it copies each value, so later calls on the same Builder do
     * not change a config already built.
     */
    private ExpressAdConfig(Builder builder) {
        this.loadTimeout = builder.loadTimeout;
        this.countdownTime = builder.countdownTime;
        this.enableShake = builder.enableShake;
        this.shakeSensitivity = builder.shakeSensitivity;
        this.enablePreload = builder.enablePreload;
        this.requestId = builder.requestId;
        this.imgUrl = builder.imageUrl;
    }

    public CloseListener getCloseListener() {
        return closeListener;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public String getRequestId() {
        return requestId;
    }

    public double getShakeSensitivity() {
        return shakeSensitivity;
    }

    public SkipListener getSkipListener() {
        return skipListener;
    }

    public boolean isEnablePreload() {
        return enablePreload;
    }

    public boolean isEnableShake() {
        return enableShake;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    /**
     * Defaults are a 5000 ms timeout, countdown 0, shake on, sensitivity Integer.MAX_VALUE,
     * preload off, and null request id and image URL. Setters do no range checks, so a negative or
     * zero timeout is stored as given. Each setter returns this for chaining, and one Builder can
     * build several configs, each a snapshot of its state at build time.
     */
    public static class Builder {
        private int loadTimeout = DEFAULT_LOAD_TIMEOUT;
        private int countdownTime = DEFAULT_COUNTDOWN_TIME;
        private boolean enableShake = DEFAULT_ENABLE_SHAKE;
        private double shakeSensitivity = DEFAULT_SHAKE_SENSITIVITY;
        private boolean enablePreload = false;
        private String requestId;
        private String imageUrl;

        public ExpressAdConfig build() {
            return new ExpressAdConfig(this);
        }

        /**
         * @param countdownTime 倒计时时长
         */
        public Builder setCountdownTime(int countdownTime) {
            this.countdownTime = countdownTime;
            return this;
        }

        public Builder setEnablePreload(boolean enablePreload) {
            this.enablePreload = enablePreload;
            return this;
        }

        public Builder setEnableShake(boolean enableShake) {
            this.enableShake = enableShake;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * @param loadTimeout 请求超时时长 单位:毫秒
         */
        public Builder setLoadTimeout(int loadTimeout) {
            this.loadTimeout = loadTimeout;
            return this;
        }

        public Builder setReqId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setShakeSensitivity(double shakeSensitivity) {
            this.shakeSensitivity = shakeSensitivity;
            return this;
        }

    }

    /**
     * 关闭开屏界面的回调
     */
    public interface CloseListener {
        void onClose();
    }

    public interface SkipListener {
        void onSkip();
    }


}
