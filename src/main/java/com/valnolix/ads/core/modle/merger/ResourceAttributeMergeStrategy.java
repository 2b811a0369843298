/*
 * Handles attributes of data type 4 by parsing their value as a resource and routing its URL by
 * attribute code: app_logo sets the logo URL, and material sets the material type plus a video or
 * cover URL.
 */
package com.valnolix.ads.core.modle.merger;

import com.valnolix.ads.core.modle.AdBasicInfo;
import com.valnolix.ads.core.modle.AdResponse;

public class ResourceAttributeMergeStrategy implements AttributeMergeStrategy<AdBasicInfo> {
    @Override
    public boolean supports(AdResponse.Attribute attribute) {
        return attribute.getDataType() == 4;
    }

    @Override
    public void merge(AdBasicInfo target, AdResponse.Attribute attribute) {
        if (target == null || attribute == null) return;

        AdResponse.ResourcesValue resourcesValue = AdResponse.ResourcesValue.fromJson(attribute.getValue());
        // A value that fromJson cannot turn into a resource leaves the target unchanged.
        if (resourcesValue == null) return;

        String code = attribute.getCode();
        int format = resourcesValue.getFormat();

        if ("app_logo".equals(code)) {
            target.setLogoUrl(resourcesValue.getUrl());
        }

        if ("material".equals(code)) {
            target.setMaterialType(format);
            // Format 2 fills the video URL and format 1 the cover URL; any other format still
            // records the material type but sets no URL.
            if (format == 2) {
                target.setVideoUrl(resourcesValue.getUrl());
            }else if(format == 1){
                target.setCoverUrl(resourcesValue.getUrl());
            }

        }
    }
}
