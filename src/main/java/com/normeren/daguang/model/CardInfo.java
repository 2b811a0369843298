package com.normeren.daguang.model;

/**
 * 氛围卡片
 */
public class CardInfo {

    private String name;
    private String colorString;

    public CardInfo(String name, String colorString) {
        this.name = name;
        this.colorString = colorString;
    }

    public String getName() {
        return name;
    }

    public String getColorString() {
        return colorString;
    }
}
