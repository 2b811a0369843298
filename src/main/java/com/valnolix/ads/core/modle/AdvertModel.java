/*
 * Holds the ads parsed for one ValnoLixAdSlot, plus the error and request time of the last
 * request. parseResponse deserializes the reply, rejects a null result or a missing body, then
 * rebuilds allAdvertList from the first Group, capped at the slot's getMaxAdNum. Every failure
 * ends in a JSONException. Apart from an unparseable reply, errorInfo is set first from the
 * server's code and message.
 */
package com.valnolix.ads.core.modle;

import com.valnolix.ads.core.ValnoLixAdSlot;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AdvertModel {
    /**
     * The same list instance lasts for the model's lifetime. getAllAdvertList hands out this live
     * list, and parseResponse clears and refills it inside synchronized(this).
     */
    private final ArrayList<ValnoLixAd> allAdvertList = new ArrayList<>();
    private final ValnoLixAdSlot adSlot;
    private AdError errorInfo;
    private long requestTime;

    public AdvertModel(ValnoLixAdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void clean() {
        this.allAdvertList.clear();
    }

    public ValnoLixAdSlot getAdSlot() {
        return this.adSlot;
    }

    public ArrayList<ValnoLixAd> getAllAdvertList() {
        return this.allAdvertList;
    }

    public AdError getErrorInfo() {
        return this.errorInfo;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    /**
     * Example: a first group with 5 ads and getMaxAdNum 3 yields 3 ads. If one of those first 3
     * entries is null, it is skipped but still uses up a place, giving 2.
     */
    public void parseResponse(String response) throws JSONException {
        AdResponse adResponse = AdResponse.fromJson(response);
        if (adResponse == null) {
            Logger.debug("parse json exception");
            // errorInfo keeps whatever it held before this call.
            throw new JSONException("parse json exception");
        }

        if (adResponse.getBody() == null) {
            errorInfo = new AdError(adResponse.getCode(), adResponse.getMessage());
            throw new JSONException("response no have body");
        }

        AdResponse.ResponseBody body = adResponse.getBody();
        String id = body.getId();
        List<AdResponse.Group> groups = body.getGroups();
        if (groups != null && groups.size() > 0) {
            AdResponse.Group group = groups.get(0);
            synchronized (this) {
                getAllAdvertList().clear();
                List<AdResponse.Ad> ads = group.getAds();
                for (int i = 0; i < Math.min(group.getAds().size(), this.adSlot.getMaxAdNum()); i++) {
                    AdResponse.Ad ad = ads.get(i);
                    if (ad != null) {
                        ValnoLixAd valnoLixAd = new ValnoLixAd(id);
                        // Group settings are merged into the ad before its own fields.
                        AdDataMerger.mergeStrategy(valnoLixAd, group);
                        valnoLixAd.mergeAd(ad);
                        getAllAdvertList().add(valnoLixAd);
                    }
                }
            }
            return;
        }

        errorInfo = new AdError(adResponse.getCode(), adResponse.getMessage());
        throw new JSONException("response no ad");
    }

    public void setErrorInfo(int code, String message) {
        this.errorInfo = new AdError(code, message);
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
