/*
 * ISplashLayoutStrategy that builds a shake-style splash container. Each call returns a new
 * SplashShakeLayout, built against the given context, with the creative ID and config applied and
 * animation turned on.
 */
package com.valnolix.ads.core.splash;

import android.content.Context;

import com.valnolix.ads.core.modle.ExpressAdConfig;
import com.valnolix.ads.core.ui.widget.AbsExpressContainer;
import com.valnolix.ads.core.ui.widget.SplashShakeLayout;

/**
 * 摇一摇开屏样式
 */
public class ShakeLayoutStrategy implements ISplashLayoutStrategy {
    
    @Override
    public AbsExpressContainer createLayout(Context context, ExpressAdConfig expressAdConfig, String currentCreativeId) {
        return new SplashShakeLayout.Builder()
                .setCreativeId(currentCreativeId)
                .withAnimation(true)
                .setConfig(expressAdConfig)
                .build(context);
    }
}
