/*
 * Plain mutable holder for an ad's display strategy: open way, click scale, shake sensitivity and
 * skip count.
 */
package com.valnolix.ads.core.modle;

public class AdStrategy {

    private int openWay;
    private double clickScale;
    private double shakeSensitiveValue;
    /**
     * Starts at 1 while the other fields start at zero, so a fresh instance reports 1 until it is
     * set.
     */
    private int skipNum = 1;

    public int getOpenWay() {
        return openWay;
    }

    public double getClickScale() {
        return clickScale;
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

    public void setClickScale(double clickScale) {
        this.clickScale = clickScale;
    }

    public void setShakeSensitiveValue(double shakeSensitiveValue) {
        this.shakeSensitiveValue = shakeSensitiveValue;
    }

    public void setSkipNum(int skipNum) {
        this.skipNum = skipNum;
    }

}
