package com.ralnetec.zhongqing.callback;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns a reply's JSON text into the callback's type with Gson.
 */
public class JsonGenericsSerializator {
    private final Gson gson = new Gson();

    public <T> T transform(String response, Type type) {
        return gson.fromJson(response, type);
    }
}
