package com.d2c.d2c_alfa_sdk.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for turning beans into JSON and back, e.g. the cached car location and the
 * search history kept in the preferences. A Gson instance is thread-safe, so one serves all
 * callers.
 */
public class GsonHelper {

    private static final Gson GSON = new Gson();

    private GsonHelper() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
