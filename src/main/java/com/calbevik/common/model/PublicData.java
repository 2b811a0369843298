package com.calbevik.common.model;

/**
 * 接口的通用返回，code 为 200 表示成功
 */
public class PublicData {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
