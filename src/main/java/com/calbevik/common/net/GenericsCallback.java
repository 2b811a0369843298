package com.calbevik.common.net;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 返回体按子类的泛型参数解析；解析不了或 HTTP 出错都走 onError
 */
public abstract class GenericsCallback<T> {

    private final JsonGenericsSerializator serializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response) throws IOException {
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return serializator.transform(response.body().string(), entityClass);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
