/*
 * Models the ad server's JSON reply as nested beans that JsonSerializer fills by matching each
 * @JsonField key to a JSON key. Data flows top down. AdResponse holds code, message and a
 * ResponseBody. The body holds an id, an Ext with its list of Endpoint entries, and a list of
 * Group objects. Each Group carries display settings and a list of Ad objects, and each Ad nests
 * an AppInfo, Attribute entries and Tracking entries. Both fromJson methods turn any parse failure
 * into a null return, so callers must check for null before reading anything.
 */
package com.valnolix.ads.core.modle;

import json.JsonField;
import json.JsonSerializer;

import java.util.List;

public class AdResponse {
    /**
     * Null when the reply has no "body" key. AdvertModel.parseResponse treats a null body as a
     * failed request and wraps code and message into an AdError.
     */
    @JsonField(key = "body")
    private ResponseBody body;
    /**
     * Server status code. AdvertModel reads it together with message only when the body is missing
     * or carries no groups.
     */
    @JsonField(key = "code")
    private int code;
    @JsonField(key = "message")
    private String message;

    /**
     * One creative inside Group.ads. Many Java field names differ from their JSON keys, such as
     * crid to crId and deeplinkurl to deepLinkUrl. The key string in each annotation, not the
     * field name, decides which JSON value lands in a field. Renaming a field leaves the mapping
     * intact, but editing a key changes what is read.
     */
    public static class Ad {
        /**
         * Refers to the nested AdResponse.AppInfo, which shadows the top-level AppInfo class of
         * this package inside AdResponse. The nested one keeps properties as a raw string and has
         * no parseProperties step.
         */
        @JsonField(key = "app")
        private AppInfo app;
        @JsonField(key = "appDesc")
        private String appDesc;
        @JsonField(key = "appPackageName")
        private String appPackageName;
        @JsonField(key = "appVersion")
        private String appVersion;
        /**
         * Null when the JSON omits the key and empty when it sends an empty array, so code
         * iterating it has to handle both.
         */
        @JsonField(key = "attrs")
        private List<Attribute> attrs;
        @JsonField(key = "brandName")
        private String brandName;
        @JsonField(key = "crid")
        private String crId;
        @JsonField(key = "deepAppVersion")
        private String deepAppVersion;
        @JsonField(key = "deeplinkurl")
        private String deepLinkUrl;
        @JsonField(key = "downloadurl")
        private String downloadurl;
        /**
         * exp, formatStyle, interactionType, linkOpenType and price are primitive ints, so there
         * is no null to tell a missing value apart from a real one.
         */
        @JsonField(key = "exp")
        private int exp;
        @JsonField(key = "formatstyle")
        private int formatStyle;
        @JsonField(key = "interactiontype")
        private int interactionType;
        @JsonField(key = "link")
        private String link;
        @JsonField(key = "linkopentype")
        private int linkOpenType;
        @JsonField(key = "permissionLink")
        private String permissionLink;
        @JsonField(key = "price")
        private int price;
        @JsonField(key = "privacyagreement")
        private String privacyAgreement;
        @JsonField(key = "publisher")
        private String publisher;
        /**
         * Each Tracking pairs one event type string with a URL list, so the set of events here is
         * open-ended. AdTracking instead fixes one field per event.
         */
        @JsonField(key = "trackings")
        private List<Tracking> trackings;

        /**
         * The accessors below only read or write the field, with no copying or validation. A list
         * returned by a getter is the same object that was stored.
         */
        public AppInfo getApp() {
            return this.app;
        }

        public String getAppDesc() {
            return this.appDesc;
        }

        public String getAppPackageName() {
            return this.appPackageName;
        }

        public String getAppVersion() {
            return this.appVersion;
        }

        public List<Attribute> getAttrs() {
            return this.attrs;
        }

        public String getBrandName() {
            return this.brandName;
        }

        public String getCrId() {
            return this.crId;
        }

        public String getDeepAppVersion() {
            return this.deepAppVersion;
        }

        public String getDeepLinkUrl() {
            return this.deepLinkUrl;
        }

        public String getDownloadurl() {
            return this.downloadurl;
        }

        public int getExp() {
            return this.exp;
        }

        public int getFormatStyle() {
            return this.formatStyle;
        }

        public int getInteractionType() {
            return this.interactionType;
        }

        public String getLink() {
            return this.link;
        }

        public int getLinkOpenType() {
            return this.linkOpenType;
        }

        public String getPermissionLink() {
            return this.permissionLink;
        }

        public int getPrice() {
            return this.price;
        }

        public String getPrivacyAgreement() {
            return this.privacyAgreement;
        }

        public String getPublisher() {
            return this.publisher;
        }

        public List<Tracking> getTrackings() {
            return this.trackings;
        }

        public void setApp(AppInfo appInfo) {
            this.app = appInfo;
        }

        public void setAppDesc(String appDesc) {
            this.appDesc = appDesc;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAttrs(List<Attribute> attrs) {
            this.attrs = attrs;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCrId(String crId) {
            this.crId = crId;
        }

        public void setDeepAppVersion(String deepAppVersion) {
            this.deepAppVersion = deepAppVersion;
        }

        public void setDeepLinkUrl(String deepLinkUrl) {
            this.deepLinkUrl = deepLinkUrl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setFormatStyle(int formatStyle) {
            this.formatStyle = formatStyle;
        }

        public void setInteractionType(int interactionType) {
            this.interactionType = interactionType;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkOpenType(int linkOpenType) {
            this.linkOpenType = linkOpenType;
        }

        public void setPermissionLink(String permissionLink) {
            this.permissionLink = permissionLink;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPrivacyAgreement(String privacyAgreement) {
            this.privacyAgreement = privacyAgreement;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setTrackings(List<Tracking> trackings) {
            this.trackings = trackings;
        }
    }

    /**
     * Name/value pair attached to an Ad. The value is held as a String whatever dataType says, so
     * any conversion by data type is left to the code that reads it.
     */
    public static class Attribute {
        @JsonField(key = "code")
        private String code;
        @JsonField(key = "datatype")
        private int dataType;
        @JsonField(key = "name")
        private String name;
        @JsonField(key = "value")
        private String value;

        public String getCode() {
            return this.code;
        }

        public int getDataType() {
            return this.dataType;
        }

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Resource description for an Ad. It uses the same keys as ResourcesValue, but size is a
     * String here and an int there, and format has no initializer here.
     */
    public static class AppInfo {
        @JsonField(key = "contenttype")
        private String contentType;
        @JsonField(key = "format")
        private int format;
        @JsonField(key = "hash")
        private String hash;
        @JsonField(key = "properties")
        private String properties;
        @JsonField(key = "size")
        private String size;
        @JsonField(key = "url")
        private String url;

        public String getContentType() {
            return this.contentType;
        }

        public int getFormat() {
            return this.format;
        }

        public String getHash() {
            return this.hash;
        }

        public String getProperties() {
            return this.properties;
        }

        public String getSize() {
            return this.size;
        }

        public String getUrl() {
            return this.url;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setProperties(String properties) {
            this.properties = properties;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One entry of Ext.endpoints, each with its own app id, slot id, token and track strings.
     */
    public static class Endpoint {
        @JsonField(key = "appid")
        private String appId;
        @JsonField(key = "clicktrack")
        private String clickTrack;
        @JsonField(key = "filltrack")
        private String fillTrack;
        /**
         * hasAd, isTemplateRender and isVariation are held as ints rather than booleans, so
         * interpreting their values is left to whoever reads them.
         */
        @JsonField(key = "hasad")
        private int hasAd;
        @JsonField(key = "imptrack")
        private String impTrack;
        @JsonField(key = "istemplaterender")
        private int isTemplateRender;
        @JsonField(key = "isvariation")
        private int isVariation;
        @JsonField(key = "requesttrack")
        private String requestTrack;
        @JsonField(key = "rewardsuccesstrack")
        private String rewardSuccessTrack;
        @JsonField(key = "slotid")
        private String slotId;
        @JsonField(key = "token")
        private String token;
        @JsonField(key = "type")
        private int type;

        public String getAppId() {
            return this.appId;
        }

        public String getClickTrack() {
            return this.clickTrack;
        }

        public String getFillTrack() {
            return this.fillTrack;
        }

        public int getHasAd() {
            return this.hasAd;
        }

        public String getImpTrack() {
            return this.impTrack;
        }

        public int getIsTemplateRender() {
            return this.isTemplateRender;
        }

        public int getIsVariation() {
            return this.isVariation;
        }

        public String getRequestTrack() {
            return this.requestTrack;
        }

        public String getRewardSuccessTrack() {
            return this.rewardSuccessTrack;
        }

        public String getSlotId() {
            return this.slotId;
        }

        public String getToken() {
            return this.token;
        }

        public int getType() {
            return this.type;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setClickTrack(String clickTrack) {
            this.clickTrack = clickTrack;
        }

        public void setFillTrack(String fillTrack) {
            this.fillTrack = fillTrack;
        }

        public void setHasAd(int hasAd) {
            this.hasAd = hasAd;
        }

        public void setImpTrack(String impTrack) {
            this.impTrack = impTrack;
        }

        public void setIsTemplateRender(int isTemplateRender) {
            this.isTemplateRender = isTemplateRender;
        }

        public void setIsVariation(int isVariation) {
            this.isVariation = isVariation;
        }

        public void setRequestTrack(String requestTrack) {
            this.requestTrack = requestTrack;
        }

        public void setRewardSuccessTrack(String rewardSuccessTrack) {
            this.rewardSuccessTrack = rewardSuccessTrack;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Extra data at body level. fillTrack appears both here and on each Endpoint as independent
     * fields, each filled from the key at its own level.
     */
    public static class Ext {
        @JsonField(key = "endpoints")
        private List<Endpoint> endpoints;
        @JsonField(key = "filltrack")
        private String fillTrack;

        public List<Endpoint> getEndpoints() {
            return this.endpoints;
        }

        public String getFillTrack() {
            return this.fillTrack;
        }

        public void setEndpoints(List<Endpoint> endpoints) {
            this.endpoints = endpoints;
        }

        public void setFillTrack(String fillTrack) {
            this.fillTrack = fillTrack;
        }
    }

    /**
     * Settings shared by the ads it contains. AdvertModel reads only the first Group of a reply
     * and passes it to AdDataMerger.mergeStrategy for every ad built from it.
     */
    public static class Group {
        @JsonField(key = "ads")
        private List<Ad> ads;
        /**
         * Declared int here, although AdStrategy stores clickScale as a double.
         */
        @JsonField(key = "click_scale")
        private int clickScale;
        @JsonField(key = "impid")
        private String impId;
        @JsonField(key = "layout")
        private int layout;
        @JsonField(key = "openway")
        private int openWay;
        @JsonField(key = "orientation")
        private int orientation;
        /**
         * The one double among this class's numeric settings.
         */
        @JsonField(key = "shake_sensitive_value")
        private double shakeSensitiveValue;
        /**
         * Java default is 0 here, while AdStrategy.skipNum starts at 1.
         */
        @JsonField(key = "skip_num")
        private int skipNum;

        public List<Ad> getAds() {
            return this.ads;
        }

        public int getClickScale() {
            return this.clickScale;
        }

        public String getImpId() {
            return this.impId;
        }

        public int getLayout() {
            return this.layout;
        }

        public int getOpenWay() {
            return this.openWay;
        }

        public int getOrientation() {
            return this.orientation;
        }

        public double getShakeSensitiveValue() {
            return this.shakeSensitiveValue;
        }

        public int getSkipNum() {
            return this.skipNum;
        }

        public void setAds(List<Ad> ads) {
            this.ads = ads;
        }

        public void setClickScale(int clickScale) {
            this.clickScale = clickScale;
        }

        public void setImpId(String impId) {
            this.impId = impId;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public void setOpenWay(int openWay) {
            this.openWay = openWay;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setShakeSensitiveValue(double shakeSensitiveValue) {
            this.shakeSensitiveValue = shakeSensitiveValue;
        }

        public void setSkipNum(int skipNum) {
            this.skipNum = skipNum;
        }
    }

    /**
     * Top of the payload. Its id is passed to every ValnoLixAd that AdvertModel builds from this
     * body, so all ads of one reply share it.
     */
    public static class ResponseBody {
        @JsonField(key = "ext")
        private Ext ext;
        /**
         * Only index 0 is consumed by AdvertModel. A null or empty list makes it record an AdError
         * and throw "response no ad".
         */
        @JsonField(key = "groups")
        private List<Group> groups;
        @JsonField(key = "id")
        private String id;

        public Ext getExt() {
            return this.ext;
        }

        public List<Group> getGroups() {
            return this.groups;
        }

        public String getId() {
            return this.id;
        }

        public void setExt(Ext ext) {
            this.ext = ext;
        }

        public void setGroups(List<Group> groups) {
            this.groups = groups;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Resource description parsed from its own JSON string through its own fromJson, separately
     * from AdResponse.fromJson.
     */
    public static class ResourcesValue {
        @JsonField(key = "contenttype")
        private String contenttype;
        /**
         * Starts at 1 instead of 0, so an instance whose setFormat is never called reports format
         * 1.
         */
        @JsonField(key = "format")
        private int format = 1;
        @JsonField(key = "hash")
        private String hash;
        @JsonField(key = "properties")
        private String properties;
        /**
         * An int here, while AdResponse.AppInfo keeps size as a String.
         */
        @JsonField(key = "size")
        private int size;
        @JsonField(key = "url")
        private String url;

        /**
         * Same contract as AdResponse.fromJson. Whatever JsonSerializer throws is printed and
         * swallowed, and null is returned in its place.
         */
        public static ResourcesValue fromJson(String json) {
            try {
                return (ResourcesValue) JsonSerializer.deserialize(json, ResourcesValue.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public String getContenttype() {
            return this.contenttype;
        }

        public int getFormat() {
            return this.format;
        }

        public String getHash() {
            return this.hash;
        }

        public String getProperties() {
            return this.properties;
        }

        public int getSize() {
            return this.size;
        }

        public String getUrl() {
            return this.url;
        }

        public void setContenttype(String contenttype) {
            this.contenttype = contenttype;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setProperties(String properties) {
            this.properties = properties;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Event-typed URL list held in Ad.trackings.
     */
    public static class Tracking {
        @JsonField(key = "type")
        private String type;
        /**
         * The "url" key maps to a list, so one event type can carry several URLs.
         */
        @JsonField(key = "url")
        private List<String> url;

        public String getType() {
            return this.type;
        }

        public List<String> getUrl() {
            return this.url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }

    /**
     * Deserializes the full reply, and the cast matches the class passed in. Every exception,
     * checked or runtime, is printed and turned into null. AdvertModel.parseResponse relies on
     * that null to raise its own JSONException.
     */
    public static AdResponse fromJson(String json) {
        try {
            return (AdResponse) JsonSerializer.deserialize(json, AdResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ResponseBody getBody() {
        return this.body;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * The parameter is named responseBody but is stored into body, whose JSON key is "body".
     */
    public void setBody(ResponseBody responseBody) {
        this.body = responseBody;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
