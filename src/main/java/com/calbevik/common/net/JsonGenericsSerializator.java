package com.calbevik.common.net;

import com.google.gson.Gson;

public class JsonGenericsSerializator {

    private final Gson gson = new Gson();

    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
