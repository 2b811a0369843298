package com.calbevik.common.model.promote;

/**
 * 推广动作接口开关
 */
public class PromoteActionList {

    private String promoteNo;
    private int status;

    public String getPromoteNo() {
        return promoteNo;
    }

    public int getStatus() {
        return status;
    }
}
