package com.valnolix.ads.core;

/**
 * 广告位描述，由 {@link Builder} 构造
 */
public class ValnoLixAdSlot {
    private String appId;
    private String slotId;
    private int adType;
    private int fetchTime;
    private int maxAdNum = 1;
    private int width;
    private int height;

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }

    public int getFetchTime() {
        return fetchTime;
    }

    public int getMaxAdNum() {
        return maxAdNum;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final ValnoLixAdSlot slot = new ValnoLixAdSlot();

        public Builder setAppId(String appId) {
            slot.appId = appId;
            return this;
        }

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder setMaxAdNum(int maxAdNum) {
            slot.maxAdNum = maxAdNum;
            return this;
        }

        public ValnoLixAdSlot build() {
            return slot;
        }
    }
}
