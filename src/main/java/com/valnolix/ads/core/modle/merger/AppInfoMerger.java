/*
 * Copies six app-package fields (content type, hash, properties, URL, size, format) from a
 * response ad's app section onto an AppInfo.
 */
package com.valnolix.ads.core.modle.merger;

import com.valnolix.ads.core.modle.AdResponse;
import com.valnolix.ads.core.modle.AppInfo;

public class AppInfoMerger implements AdMerger<AppInfo, AdResponse.Ad> {

    @Override
    public void merge(AppInfo target, AdResponse.Ad data) {
        // If the target, the ad or its app section is null, nothing is copied and the target keeps
        // its existing values.
        if (target != null && data != null && data.getApp() != null) {
            target.setContentType(data.getApp().getContentType());
            target.setHash(data.getApp().getHash());
            target.setProperties(data.getApp().getProperties());
            target.setUrl(data.getApp().getUrl());
            target.setSize(data.getApp().getSize());
            target.setFormat(data.getApp().getFormat());
        }
    }
}
