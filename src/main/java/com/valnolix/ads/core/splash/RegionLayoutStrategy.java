/*
 * ISplashLayoutStrategy that builds a region-style splash container. Each call returns a new
 * SplashRegionLayout, built against the given context, with the creative ID and config applied and
 * animation turned on.
 */
package com.valnolix.ads.core.splash;

import android.content.Context;

import com.valnolix.ads.core.modle.ExpressAdConfig;
import com.valnolix.ads.core.ui.widget.AbsExpressContainer;
import com.valnolix.ads.core.ui.widget.SplashRegionLayout;

/**
 * 区域开屏样式
 */
public class RegionLayoutStrategy implements ISplashLayoutStrategy {
    
    @Override
    public AbsExpressContainer createLayout(Context context, ExpressAdConfig expressAdConfig, String currentCreativeId) {
        return new SplashRegionLayout.Builder()
                .setCreativeId(currentCreativeId)
                .withAnimation(true)
                .setConfig(expressAdConfig)
                .build(context);
    }
}
