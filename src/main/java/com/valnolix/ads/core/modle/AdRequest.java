/*
 * Models an ad request as nested App, Dev (with Geo), Imp (with Image) and User objects, with
 * every field tagged by a @FieldKey key string. obtain() keeps the first request it ever creates
 * in sPool and returns that same instance. Every later call builds a new request that shares
 * sPool's App, Dev and User objects and copies its sv, st and version strings, while id, imp and
 * auth are left unset. Whatever is set on the first instance's shared fields therefore carries
 * into later requests, and id, imp and auth must be set on each request separately.
 */
package com.valnolix.ads.core.modle;

import annotation.FieldKey;

import java.util.List;

public class AdRequest {
    /**
     * The first request obtain() ever creates; it is kept for the life of the class and acts as
     * the template from which later requests take app, dev, user, sv, st and version.
     */
    private static AdRequest sPool;
    /**
     * Lock that makes checking and creating sPool, and copying from it, happen as one step, so two
     * first calls cannot both create a template.
     */
    private static final Object sPoolSync = new Object();

    @FieldKey(key = "id")
    private String id;
    @FieldKey(key = "app")
    private App app;
    @FieldKey(key = "dev")
    private Dev dev;
    @FieldKey(key = "user")
    private User user;
    /**
     * id, imp and auth are left null in every request that obtain() copies from sPool, so they
     * have to be set on each new request.
     */
    @FieldKey(key = "imp")
    private Imp imp;
    @FieldKey(key = "auth")
    private String auth;
    @FieldKey(key = "version")
    private String version;
    @FieldKey(key = "st")
    private String st;
    @FieldKey(key = "sv")
    private String sv;

    /**
     * Example: on the first call sPool is null, so a new request R0 is stored in sPool and
     * returned itself. If the caller then sets app A and version 2 on R0, a second call returns a
     * new R1 whose app is the same object A and whose version is 2, while R1's id, imp and auth
     * are null. A later R0.setApp(B) shows up in requests obtained after it but not in R1, whereas
     * changes made inside A reach R1 as well.
     */
    public static AdRequest obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                return obtain(sPool);
            }
            // The first caller receives the template instance itself, not a copy, so anything it
            // sets on this request, including id, imp and auth, stays on sPool.
            return sPool = new AdRequest();
        }
    }

    /**
     * Builds the new request through the public setters; App, Dev and User are assigned by
     * reference, so a change to their fields through any request that shares them is seen by all
     * of them.
     */
    private static AdRequest obtain(AdRequest copy) {
        AdRequest request = new AdRequest();
        request.setApp(copy.getApp());
        request.setDev(copy.getDev());
        request.setUser(copy.getUser());
        request.setSv(copy.getSv());
        request.setSt(copy.getSt());
        request.setVersion(copy.getVersion());
        return request;
    }

    public App getApp() {
        return app;
    }

    public String getAuth() {
        return auth;
    }

    public Dev getDev() {
        return dev;
    }

    public String getId() {
        return id;
    }

    public Imp getImp() {
        return imp;
    }

    public String getSt() {
        return st;
    }

    public String getSv() {
        return sv;
    }

    public User getUser() {
        return user;
    }

    public String getVersion() {
        return version;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setDev(Dev dev) {
        this.dev = dev;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImp(Imp imp) {
        this.imp = imp;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Describes the requesting app; one App object is shared by the template and all of its
     * copies.
     */
    public static class App {
        @FieldKey(key = "id")
        private String id;
        @FieldKey(key = "name")
        private String name;
        @FieldKey(key = "bundle")
        private String bundle;
        @FieldKey(key = "ver")
        private String ver;
        /**
         * cat is stored as the list passed in, not as a copy.
         */
        @FieldKey(key = "cat")
        private List<String> cat;

        public String getBundle() {
            return bundle;
        }

        public List<String> getCat() {
            return cat;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getVer() {
            return ver;
        }

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        public void setCat(List<String> cat) {
            this.cat = cat;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }
    }

    /**
     * Device data, shared by reference in the same way as App; the identifier fields come in raw
     * and _md5 forms, and each form is set separately with nothing here linking them.
     */
    public static class Dev {
        @FieldKey(key = "androidid")
        private String androidid;
        @FieldKey(key = "androidid_md5")
        private String androidid_md5;
        @FieldKey(key = "appstore_version")
        private String appstoreVersion;
        @FieldKey(key = "brand")
        private String brand;
        /**
         * carrier, connectionType, deviceType and os are int codes with no range checks; any that
         * are never set read as 0.
         */
        @FieldKey(key = "carrier")
        private int carrier;
        @FieldKey(key = "connectionType")
        private int connectionType;
        @FieldKey(key = "deviceType")
        private int deviceType;
        @FieldKey(key = "geo")
        private Geo geo;
        @FieldKey(key = "h")
        private int h;
        @FieldKey(key = "hw_hms")
        private String hw_hms;
        @FieldKey(key = "id")
        private String id;
        @FieldKey(key = "imei")
        private String imei;
        @FieldKey(key = "imei_md5")
        private String imei_md5;
        @FieldKey(key = "ip")
        private String ip;
        @FieldKey(key = "ipv6")
        private String ipv6;
        @FieldKey(key = "language")
        private String language;
        @FieldKey(key = "mac")
        private String mac;
        @FieldKey(key = "model")
        private String model;
        @FieldKey(key = "oaid")
        private String oaid;
        @FieldKey(key = "oaid_md5")
        private String oaid_md5;
        @FieldKey(key = "os")
        private int os;
        @FieldKey(key = "osv")
        private String osv;
        /**
         * ppi is the only floating-point field in the request.
         */
        @FieldKey(key = "ppi")
        private double ppi;
        @FieldKey(key = "ua")
        private String ua;
        @FieldKey(key = "w")
        private int w;

        public String getAndroidid() {
            return androidid;
        }

        public String getAndroidid_md5() {
            return androidid_md5;
        }

        public String getAppstoreVersion() {
            return appstoreVersion;
        }

        public String getBrand() {
            return brand;
        }

        public int getCarrier() {
            return carrier;
        }

        public int getConnectionType() {
            return connectionType;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public Geo getGeo() {
            return geo;
        }

        public int getH() {
            return h;
        }

        public String getHw_hms() {
            return hw_hms;
        }

        public String getId() {
            return id;
        }

        public String getImei() {
            return imei;
        }

        public String getImei_md5() {
            return imei_md5;
        }

        public String getIp() {
            return ip;
        }

        public String getIpv6() {
            return ipv6;
        }

        public String getLanguage() {
            return language;
        }

        public String getMac() {
            return mac;
        }

        public String getModel() {
            return model;
        }

        public String getOaid() {
            return oaid;
        }

        public String getOaid_md5() {
            return oaid_md5;
        }

        public int getOs() {
            return os;
        }

        public String getOsv() {
            return osv;
        }

        public double getPpi() {
            return ppi;
        }

        public String getUa() {
            return ua;
        }

        public int getW() {
            return w;
        }

        public void setAndroidid(String androidid) {
            this.androidid = androidid;
        }

        public void setAndroidid_md5(String androidid_md5) {
            this.androidid_md5 = androidid_md5;
        }

        public void setAppstoreVersion(String appstoreVersion) {
            this.appstoreVersion = appstoreVersion;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCarrier(int carrier) {
            this.carrier = carrier;
        }

        public void setConnectionType(int connectionType) {
            this.connectionType = connectionType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setGeo(Geo geo) {
            this.geo = geo;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setHw_hms(String hw_hms) {
            this.hw_hms = hw_hms;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setImei_md5(String imei_md5) {
            this.imei_md5 = imei_md5;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIpv6(String ipv6) {
            this.ipv6 = ipv6;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setOaid_md5(String oaid_md5) {
            this.oaid_md5 = oaid_md5;
        }

        public void setOs(int os) {
            this.os = os;
        }

        public void setOsv(String osv) {
            this.osv = osv;
        }

        public void setPpi(double ppi) {
            this.ppi = ppi;
        }

        public void setUa(String ua) {
            this.ua = ua;
        }

        public void setW(int w) {
            this.w = w;
        }

        /**
         * Geo keeps lat and lon as strings, so no numeric format is imposed here.
         */
        public static class Geo {
            @FieldKey(key = "country")
            private String country;
            @FieldKey(key = "lat")
            private String lat;
            @FieldKey(key = "lon")
            private String lon;

            public String getCountry() {
                return country;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }
        }
    }

    /**
     * obtain() never copies Imp; count, dplink and id are ints that read 0 until set, and image
     * stays null unless setImage is called.
     */
    public static class Imp {
        @FieldKey(key = "count")
        private int count;
        @FieldKey(key = "dplink")
        private int dplink;
        @FieldKey(key = "id")
        private int id;
        @FieldKey(key = "image")
        private Image image;
        @FieldKey(key = "tagid")
        private String tagid;

        public int getCount() {
            return count;
        }

        public int getDplink() {
            return dplink;
        }

        public int getId() {
            return id;
        }

        public Image getImage() {
            return image;
        }

        public String getTagid() {
            return tagid;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDplink(int dplink) {
            this.dplink = dplink;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(Image image) {
            this.image = image;
        }

        public void setTagid(String tagid) {
            this.tagid = tagid;
        }

        /**
         * Image holds only two int fields, h and w, both 0 until set.
         */
        public static class Image {
            @FieldKey(key = "h")
            private int h;
            @FieldKey(key = "w")
            private int w;

            public int getH() {
                return h;
            }

            public int getW() {
                return w;
            }

            public void setH(int h) {
                this.h = h;
            }

            public void setW(int w) {
                this.w = w;
            }
        }
    }

    /**
     * User is shared by reference between the template and its copies, so every copied request
     * sees the same applist and schemelist until setUser replaces the object on one of them.
     */
    public static class User {
        @FieldKey(key = "applist")
        private String applist;//应用列表
        @FieldKey(key = "schemelist")
        private String schemelist;//scheme 列表

        public String getApplist() {
            return applist;
        }

        public String getSchemelist() {
            return schemelist;
        }

        public void setApplist(String applist) {
            this.applist = applist;
        }

        public void setSchemelist(String schemelist) {
            this.schemelist = schemelist;
        }
    }
}
