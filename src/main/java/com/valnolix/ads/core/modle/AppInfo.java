/*
 * Describes an ad's media or app resource. parseProperties expands the raw properties JSON string
 * into packet, duration, width and height, choosing which keys to read by format. Set format and
 * properties before calling it, since it reads both.
 */
package com.valnolix.ads.core.modle;

import org.json.JSONObject;

import app.adtask.TextUtils2;

public class AppInfo {
    private String contentType;
    private int duration;
    private int format;
    private String hash;
    private int height;
    private String packet;
    private String properties;
    private String size;
    private String url;
    private int width;

    public String getContentType() {
        return this.contentType;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getFormat() {
        return this.format;
    }

    public String getHash() {
        return this.hash;
    }

    public int getHeight() {
        return this.height;
    }

    public String getPacket() {
        return this.packet;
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

    public int getWidth() {
        return this.width;
    }

    /**
     * Example: format 2 with {"dur":15,"height":720,"width":1280} sets duration 15, height 720 and
     * width 1280, while format 3 with {"packet":"x"} sets only packet. optInt gives 0 and
     * optString gives an empty string for missing keys. Malformed JSON is printed and swallowed,
     * leaving every field unchanged.
     */
    public void parseProperties() {
        if (!TextUtils2.isNullOrEmpty(this.properties)) {
            try {
                JSONObject object = new JSONObject(this.properties);
                if (this.format == 3) {
                    this.packet = object.optString("packet");
                    // Returning here skips the width read, so format 3 leaves width and height as
                    // they were.
                    return;
                }
                if (this.format == 2) {
                    this.duration = object.optInt("dur");
                    this.height = object.optInt("height");
                } else {
                    // Any format other than 2 or 3, including 0 when format was never set, reads
                    // height here and then width.
                    this.height = object.optInt("height");
                }
                this.width = object.optInt("width");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPacket(String packet) {
        this.packet = packet;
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

    public void setWidth(int width) {
        this.width = width;
    }
}
