/*
 * Picks the splash layout builder from the ad config: the shake strategy when shake is enabled,
 * otherwise the region strategy.
 */
package com.valnolix.ads.core.splash;

import com.valnolix.ads.core.modle.ExpressAdConfig;

public class SplashLayoutStrategyFactory {

    public static ISplashLayoutStrategy createStrategy(ExpressAdConfig config) {
        if (config.isEnableShake()) {
            return new ShakeLayoutStrategy();

        }
        return new RegionLayoutStrategy();
    }
}
