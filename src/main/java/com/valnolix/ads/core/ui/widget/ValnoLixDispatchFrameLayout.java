package com.valnolix.ads.core.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 原生广告视图外层的容器
 */
public class ValnoLixDispatchFrameLayout extends FrameLayout {
    public ValnoLixDispatchFrameLayout(Context context) {
        super(context);
    }
}
