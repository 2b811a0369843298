package com.calbevik.common.ad.model;

/**
 * 服务端下发的广告配置
 */
public class AdData {

    private String name;
    private String adNo;
    private String sceneNo;
    private String remark;
    private int appStatus;
    private int status;

    public String getName() {
        return name;
    }

    public String getAdNo() {
        return adNo;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public String getRemark() {
        return remark;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getStatus() {
        return status;
    }
}
