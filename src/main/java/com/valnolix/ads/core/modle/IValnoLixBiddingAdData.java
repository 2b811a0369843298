package com.valnolix.ads.core.modle;

/**
 * @Description:   竞价信息
 */
public interface IValnoLixBiddingAdData {
    /***
     * 获取eCPM
     */
    long getEcpm();

    /***
     * 确认获取竞价胜利
     * @param price 用户获取胜利后应得的价格
     */
    void notifyWin(float price);

    /***
     * 当竞价失败，可通过该方法告知SDK竞价失败原因以及竞胜价格
     * @param price 竞胜者的价格
     * @param reason 失败原因
     * @param reasonDesc 失败原因描述
     */
    void notifyLoss(float price, LOSS_REASON reason, String reasonDesc);

    /***
     * 竞败回传枚举类
     */
    enum LOSS_REASON {
        //竞胜价格过低
        PRICE_FILTER(5001),
        //其他
        OTHER(6001);

        /**
         * This numeric code goes out with a loss report as the event's reason.
         */
        public final int code;

        LOSS_REASON(int code) {
            this.code = code;
        }
    }
}
