package com.valnolix.ads.core.modle;

public class AdStrategy {

    private int openWay;
    private double scale_c;
    private double shakeSensitiveValue;
    private int skipNum = 1;

    public int getOpenWay() {
        return openWay;
    }

    public double getScale_c() {
        return scale_c;
    }

    public double getShakeSensitiveValue() {
        return shakeSensitiveValue;
    }

    public int getSkipNum() {
        return skipNum;
    }

    public void setOpenWay(int openWay) {
        this.openWay = openWay;
    }

    public void setScale_c(double scale_c) {
        this.scale_c = scale_c;
    }

    public void setShakeSensitiveValue(double shakeSensitiveValue) {
        this.shakeSensitiveValue = shakeSensitiveValue;
    }

    public void setSkipNum(int skipNum) {
        this.skipNum = skipNum;
    }

}
