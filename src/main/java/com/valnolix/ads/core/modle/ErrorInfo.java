/*
 * Carries an ad error as a string code and message, optionally with a second code and message pair
 * held in platFormCode and platFormMsg.
 */
package com.valnolix.ads.core.modle;

public class ErrorInfo {
    private int errorType;


    public static int LOAD_ERROR = 1;

    public static int RENDER_ERROR = 2;

    public String code;

    public String msg;

    public String platFormCode;

    public String platFormMsg;


    /**
     * The numeric code is stored as its decimal string, so 404 becomes "404"; the platform fields
     * stay null here.
     */
    public ErrorInfo(int errorType, int code, String msg) {

        this.errorType = errorType;

        try {
            this.code = String.valueOf(code);
        } catch (Exception e) {

        }

        this.msg = msg;
    }

    /**
     * Platform fields become empty strings rather than null.
     */
    public ErrorInfo(String code, String msg) {
        this(code, msg, "", "");
    }

    public ErrorInfo(String code, String msg, String platFormCode, String platFormMsg) {
        this.code = code;
        this.msg = msg;
        this.platFormCode = platFormCode;
        this.platFormMsg = platFormMsg;
    }

}
