package com.normeren.daguang.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.normeren.daguang.R;
import com.normeren.daguang.model.ColorPicker;

import java.util.List;

/**
 * 预设颜色列表
 */
public class ColorPickerAdapter extends BaseQuickAdapter<ColorPicker, BaseViewHolder> {

    public ColorPickerAdapter(List<ColorPicker> data) {
        super(R.layout.item_color_picker, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ColorPicker item) {
        holder.setBackgroundColor(R.id.view_color, item.getColor());
    }
}
