/*
 * Immutable set of an app's descriptive strings, filled through Builder. Builder setters return
 * the builder for chaining, and build copies the current values into a new AppInformation. Later
 * setter calls therefore leave objects already built unchanged. Any field not set stays null.
 */
package com.valnolix.ads.core.modle;

public class AppInformation {
    private final String appDesc;
    private final String appPackageName;
    private final String appVersion;
    private final String permissionLink;
    private final String privacyAgreement;
    private final String publisher;

    public static class Builder {
        private String appDesc;
        private String appPackageName;
        private String appVersion;
        private String permissionLink;
        private String privacyAgreement;
        private String publisher;

        /**
         * Can be called repeatedly. Each call yields an independent snapshot of the builder's
         * current values.
         */
        public AppInformation build() {
            return new AppInformation(this);
        }

        /**
         * The only getter on Builder.
         */
        public String getAppDesc() {
            return this.appDesc;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setPermissionLink(String permissionLink) {
            this.permissionLink = permissionLink;
            return this;
        }

        public Builder setPrivacyAgreement(String privacyAgreement) {
            this.privacyAgreement = privacyAgreement;
            return this;
        }

        public Builder setPublisher(String publisher) {
            this.publisher = publisher;
            return this;
        }
    }

    /**
     * Public, so an instance can also be made from a Builder without calling build(). A null
     * builder throws NullPointerException at the first field read.
     */
    public AppInformation(Builder builder) {
        this.appDesc = builder.appDesc;
        this.appVersion = builder.appVersion;
        this.appPackageName = builder.appPackageName;
        this.permissionLink = builder.permissionLink;
        this.privacyAgreement = builder.privacyAgreement;
        this.publisher = builder.publisher;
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

    public String getPermissionLink() {
        return this.permissionLink;
    }

    public String getPrivacyAgreement() {
        return this.privacyAgreement;
    }

    public String getPublisher() {
        return this.publisher;
    }
}
