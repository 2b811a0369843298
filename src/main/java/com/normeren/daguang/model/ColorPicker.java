package com.normeren.daguang.model;

/**
 * 预设颜色
 */
public class ColorPicker {

    private int color;

    public ColorPicker(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
