/*
 * Carries an SDK error code and message plus an optional code and message from a third-party
 * platform, and formats all four for logging.
 */
package com.valnolix.ads.core.modle;

public class AdError {
    public final int errorCode;
    public final String errorMessage;
    
    //错误码：来自第三方平台
    public String platFormCode;
    //错误信息：来自第三方平台
    public String platFormMsg;

    public AdError(int errorCode, String errorMessage) {
        // The platform fields get empty strings here, so toString prints empty brackets instead of
        // null.
        this(errorCode, errorMessage, "", "");
    }


    public AdError(int errorCode, String errorMessage, String platformCode, String platformMsg) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.platFormCode = platformCode;
        this.platFormMsg = platformMsg;
    }

    /**
     * Copies all four fields; a null argument throws NullPointerException.
     */
    public AdError(AdError adError) {
        this(adError.errorCode,adError.errorMessage,adError.platFormCode,adError.platFormMsg);
    }

    @Override
    public String toString() {
        return "code:[ " + errorCode + " ]  msg:[ " + errorMessage + " ]"
                + " platFormCode: [" + platFormCode + "  ]"
                + " platFormMsg: [" + platFormMsg + " ]";
    }

}
