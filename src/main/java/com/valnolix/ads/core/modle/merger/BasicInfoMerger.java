/*
 * Copies ad-level fields from a response ad onto an AdBasicInfo: price as eCPM, creative id,
 * format style as ad type, deep link, interaction and link-open types, landing page, download URL
 * and exp; nothing happens if either argument is null.
 */
package com.valnolix.ads.core.modle.merger;

import com.valnolix.ads.core.modle.AdBasicInfo;
import com.valnolix.ads.core.modle.AdResponse;

public class BasicInfoMerger implements AdMerger<AdBasicInfo, AdResponse.Ad> {

    @Override
    public void merge(AdBasicInfo target, AdResponse.Ad data) {
        if (target != null && data != null) {
            target.seteCPM(data.getPrice());
            target.setCreativeId(data.getCrId());
            target.setAdType(data.getFormatStyle());
            target.setDeeplinkUrl(data.getDeepLinkUrl());
            target.setInteractiontype(data.getInteractionType());
            target.setLinkopentype(data.getLinkOpenType());
            target.setLandingPage(data.getLink());
            target.setDownloadUrl(data.getDownloadurl());
            target.setExp(data.getExp());
        }
    }

}
