package com.calbevik.common.net;

import android.content.Context;
import android.widget.Toast;

import com.calbevik.common.model.PublicData;

/**
 * 接口返回的统一处理：code 不是 200 时提示服务端的 msg
 */
public class ConvertUtil<T extends PublicData> {

    private final Context context;

    public ConvertUtil(Context context) {
        this.context = context;
    }

    public void convert(T data) {
        if (data.getCode() != 200) {
            Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
