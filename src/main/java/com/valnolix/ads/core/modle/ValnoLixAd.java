/*
 * Represents one loaded template ad tied to a request id and its creation time, grouping basic
 * info, strategy, tracking and app info objects that mergeAd fills from a server response through
 * AdDataMerger. Ordering, equality and hashing all use the show position, so ads sort by position
 * and two ads at the same position count as equal. The query methods read those parts to decide
 * expiry, price validity, deep link and video use, and the open way that selects shake or region
 * display.
 */
package com.valnolix.ads.core.modle;

import android.text.TextUtils;

import java.util.List;

import app.adtask.TextUtils2;

/**
 * @Description: 定义用于加载模版广告的数据结构
 */
public class ValnoLixAd implements Comparable<ValnoLixAd> {

    /**
     * These part objects are final, so only their contents can change after construction.
     */
    private final AdBasicInfo basicInfo = new AdBasicInfo();

    private final AdStrategy strategy = new AdStrategy();

    private final AdTracking tracking = new AdTracking();

    private final AppInfo appInfo = new AppInfo();

    private AppInformation appInformation;

    private final String reqId;

    /**
     * Taken at construction; hadExpired measures the ad's age from this moment.
     */
    private final long createTime;
    /**
     * Uses comparisons rather than subtraction, so extreme positions cannot overflow; positions 2
     * and 5 give -1.
     */
    @Override
    public int compareTo(ValnoLixAd o) {
        if (this.getBasicInfo().getShowPosition() < o.getBasicInfo().getShowPosition()) {
            return -1;
        } else if (this.getBasicInfo().getShowPosition() > o.getBasicInfo().getShowPosition()) {
            return 1;
        } else {
            return 0;
        }
    }

    public ValnoLixAd(String reqId) {
        this.reqId = reqId;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * AppInformation is built only when the response has a non-empty app version; otherwise the
     * field keeps its earlier value, null if never built.
     */
    private void buildAppInformation(AdResponse.Ad response) {
        if (TextUtils.isEmpty(response.getAppVersion())) return;

        appInformation = new AppInformation.Builder()
                .setAppDesc(response.getAppDesc())
                .setAppPackageName(response.getAppPackageName())
                .setAppVersion(response.getAppVersion())
                .setPermissionLink(response.getPermissionLink())
                .setPrivacyAgreement(response.getPrivacyAgreement())
                .setPublisher(response.getPublisher())
                .build();

    }

    /**
     * Consistent with compareTo and hashCode, so a HashSet or TreeSet keeps only one ad per show
     * position.
     */
    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (anObject instanceof ValnoLixAd) {
            ValnoLixAd anotherValnoLixAd = (ValnoLixAd) anObject;
            return this.getBasicInfo().getShowPosition()== anotherValnoLixAd.getBasicInfo().getShowPosition();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.getBasicInfo().getShowPosition();
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AppInformation getAppInformation() {
        return appInformation;
    }

    public AdBasicInfo getBasicInfo() {
        return basicInfo;
    }

    public List<String> getBidFail() {
        return getTracking().getBidFail();
    }

    public List<String> getBidWin() {
        return getTracking().getBidWin();
    }

    public List<String> getClickTrack() {
        return getTracking().getClick();
    }

    public List<String> getDpl_fail() {
        return getTracking().getDpl_fail();
    }

    public List<String> getDpl_success() {
        return getTracking().getDpl_success();
    }

    public List<String> getEndDownload() {
        return getTracking().getEndDownload();
    }

    public List<String> getEndInstall() {
        return getTracking().getEndInstall();
    }

    public List<String> getImpression() {
        return getTracking().getImpression();
    }

    /**
     * Returns an empty string instead of null when the landing page is missing or empty.
     */
    public String getLandingPage() {
        if (getBasicInfo() != null) {
            if (!TextUtils2.isNullOrEmpty(getBasicInfo().getLandingPage())) {
                return getBasicInfo().getLandingPage();
            }
        }
        return "";
    }

    public String getReqId() {
        return reqId;
    }

    public List<String> getStartDownload() {
        return getTracking().getStartDownload();
    }

    public List<String> getStartInstall() {
        return getTracking().getStartInstall();
    }

    public AdStrategy getStrategy() {
        return strategy;
    }

    public AdTracking getTracking() {
        return tracking;
    }

    /**
     * An exp of 0 means the ad never expires; otherwise exp is compared with elapsed milliseconds,
     * so exp 30000 with an ad created 31000 ms ago gives 31000 > 30000 and the ad counts as
     * expired.
     */
    public boolean hadExpired() {
        int exp = getBasicInfo().getExp();
        if (0 == getBasicInfo().getExp()) {
            return false;
        } else {
            return System.currentTimeMillis() - createTime > exp;
        }
    }

    /**
     * An eCPM of 0 counts as valid; only values of -1 or below fail.
     */
    public boolean hasValidPrice() {
        return getBasicInfo().geteCPM() > -1;
    }

    /**
     * Only click tracking URLs are checked; an ad with impressions but no click URLs is invalid.
     */
    public boolean hasValidTracking() {
        return getTracking() != null &&
                null != getTracking().getClick() &&
                !getTracking().getClick().isEmpty();
    }

    public boolean isDeepLinkEnabled() {
        return getBasicInfo().getDeeplinkUrl() != null && !getBasicInfo().getDeeplinkUrl().isEmpty();
    }

    /**
     * Shake counts as enabled for any sensitivity except exactly Integer.MAX_VALUE.
     */
    public boolean isShakeEnabled() {
        return getStrategy().getShakeSensitiveValue() != Integer.MAX_VALUE;
    }

    public boolean isVideoAd() {
        return getBasicInfo().getVideoUrl() != null && !getBasicInfo().getVideoUrl().isEmpty();
    }

    /**
     * AdDataMerger runs first, then app information is built from the same raw response, not from
     * the merged fields.
     */
    public void mergeAd(AdResponse.Ad response) {
        AdDataMerger.mergeAd(this, response);
        buildAppInformation(response);
    }

    /**
     * An open way of 3 selects the region display and 1 the shake display; any other value selects
     * neither.
     */
    public boolean needShowRegion() {
        return getStrategy().getOpenWay() == 3;
    }

    public boolean needShowShake() {
        return getStrategy().getOpenWay() == 1;
    }

}
