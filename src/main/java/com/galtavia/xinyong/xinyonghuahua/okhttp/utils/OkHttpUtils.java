/*
 * Keeps one OkHttpClient for the whole app, which RequestCall uses for every call, and hands out a
 * new builder of the chosen kind on each call.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.utils;

import com.galtavia.xinyong.xinyonghuahua.okhttp.builder.GetBuilder;
import com.galtavia.xinyong.xinyonghuahua.okhttp.builder.PostFileBuilder;
import com.galtavia.xinyong.xinyonghuahua.okhttp.builder.PostFormBuilder;
import com.galtavia.xinyong.xinyonghuahua.okhttp.builder.PostStringBuilder;
import com.squareup.okhttp.OkHttpClient;

/**
 * Holds the one OkHttpClient and hands out a builder per kind of request.
 */
public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so that two threads starting at once still get a single instance.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    /**
     * Cancels the queued and running calls whose request carries this tag, as set through a
     * builder's tag().
     */
    public void cancelTag(Object tag) {
        client.cancel(tag);
    }
}
