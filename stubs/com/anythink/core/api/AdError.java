// Stand-in for the AnyThink/Taku ad SDK's AdError: the code and description of a failed load.
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
