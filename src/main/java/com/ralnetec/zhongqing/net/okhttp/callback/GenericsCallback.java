package com.ralnetec.zhongqing.net.okhttp.callback;

import com.ralnetec.zhongqing.callback.JsonGenericsSerializator;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of an OkHttpUtils request: the reply body is parsed into T (the type argument of the
 * subclass) by the serializator. OkHttpUtils calls onResponse and onError on the main thread.
 */
public abstract class GenericsCallback<T> {
    private final JsonGenericsSerializator mSerializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        mSerializator = serializator;
    }

    /**
     * Runs on the network thread.
     */
    public T parseNetworkResponse(Response response) throws IOException {
        String body = response.body().string();
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return mSerializator.transform(body, type);
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
