/*
 * Turns a list of ad records into loaders, keeping only splash ads (type 5), and holds the
 * container view and current ad for the caller. initLoaders fills the list, getFirstLoader and
 * hasLoaders read it, and release() drops the container and ad and destroys the loaders.
 */
package com.valnolix.ads.core.controller;

import android.view.ViewGroup;

import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.interfaces.ApiExpressAdvertLoader;
import com.valnolix.ads.core.modle.ValnoLixAd;
import com.valnolix.ads.core.splash.api.ApiSplashAdvertLoader;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderManager {
    private ViewGroup container;
    private List<ApiExpressAdvertLoader> loaders = new ArrayList<>();

    public ViewGroup getContainer() {
        return container;
    }

    public ValnoLixAd getCurrentAd() {
        return currentAd;
    }

    private ValnoLixAd currentAd;

    private ApiExpressAdvertLoader createLoader(final ValnoLixAd record, int position, final ValnoLixAdSlot adSlot) {
        final int adType = record.getBasicInfo().getAdType();
        ApiExpressAdvertLoader advertLoader = null;
        // 5 为开屏广告
        if (adType == 5) {
            advertLoader = new ApiSplashAdvertLoader(record, position, adSlot);
        } else {
            // Unsupported types yield null, which initLoaders skips.
            Logger.error("un support ad type " + adType);
        }
        return advertLoader;
    }

    private void destroyLoaders() {
        if (loaders != null && loaders.size() > 0) {
            for (ApiExpressAdvertLoader loader : loaders) {
                loader.onDestroy();
            }
            loaders.clear();
            // After this the list is null: hasLoaders and getFirstLoader handle that, getLoaders
            // returns null, and the next initLoaders allocates a new list. An empty list is left
            // as it is.
            loaders = null;
        }
    }

    public ApiExpressAdvertLoader getFirstLoader() {
        return hasLoaders() ? loaders.get(0) : null;
    }

    public List<ApiExpressAdvertLoader> getLoaders() {
        return loaders;
    }

    public boolean hasLoaders() {
        return loaders != null && !loaders.isEmpty();
    }

    public void initLoaders(List<ValnoLixAd> records, ValnoLixAdSlot adSlot) {
        if (loaders == null) {
            loaders = new ArrayList<>(records.size());
        } else {
            loaders.clear();
        }

        // count advances for every record, skipped ones included, so a loader's position equals
        // its record's index: types [5, 3, 5] give two loaders at positions 0 and 2.
        for (int i = 0, count = 0; i < records.size(); i++) {
            final ApiExpressAdvertLoader loader = createLoader(records.get(i), count++, adSlot);
            if (loader != null) {
                loaders.add(loader);
            }
        }
    }

    public void release() {
        container = null;
        currentAd = null;
        destroyLoaders();
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setCurrentAd(ValnoLixAd currentAd) {
        this.currentAd = currentAd;
    }
}
