/*
 * Models the JSON reply to an init request: a code, the desc text held as message, a success flag,
 * and a data object whose installChkDelay and schemeList are mapped into ResponseBody. fromJson
 * turns the text into this object through JsonSerializer, matching fields by their JsonField keys
 * rather than their Java names.
 */
package com.valnolix.ads.core.modle;

import json.JsonField;
import json.JsonSerializer;

public class InitResponse {
    @JsonField(key="code")
    private String code;

    @JsonField(key="desc")
    private String message;

    @JsonField(key="success")
    private boolean success;

    @JsonField(key="data")
    private ResponseBody body;

    public static class ResponseBody {
        @JsonField(key="installChkDelay")
        private long installChkDelay;

        @JsonField(key="schemeList")
        private String[] schemeList;

        public long getInstallChkDelay() {
            return installChkDelay;
        }

        public String[] getSchemeList() {
            return schemeList;
        }

        public void setInstallChkDelay(long installChkDelay) {
            this.installChkDelay = installChkDelay;
        }

        public void setSchemeList(String[] schemeList) {
            this.schemeList = schemeList;
        }
    }

    /**
     * When deserialization throws, the stack trace is printed and null is returned, so callers get
     * null instead of an exception for malformed JSON.
     */
    public static InitResponse fromJson(String json) {
        try {
            return (InitResponse) JsonSerializer.deserialize(json, InitResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ResponseBody getBody() {
        return body;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBody(ResponseBody body) {
        this.body = body;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
