package com.valnolix.ads.core.splash;

import android.content.Context;

import com.valnolix.ads.core.modle.ExpressAdConfig;
import com.valnolix.ads.core.ui.widget.AbsExpressContainer;

/**
 * 开屏广告布局策略
 */
public interface ISplashLayoutStrategy {
    
    /**
     * 创建开屏广告布局容器
     *
     * @param context           上下文
     * @param expressAdConfig    开屏广告配置数据
     * @param currentCreativeId  当前广告创意ID
     * @return 开屏广告容器
     */
    AbsExpressContainer createLayout(Context context, ExpressAdConfig expressAdConfig, String currentCreativeId);
}
