/*
 * Chainable setters that fill the url, tag, headers and params fields for each concrete builder,
 * plus newRequest, the starting point that every build shares.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.builder;

import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The setters every builder shares; each subclass builds its own body.
 */
public abstract class BaseRequestBuilder<T extends BaseRequestBuilder> extends OkHttpRequestBuilder<T> {

    @Override
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @Override
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @Override
    public T headers(Map<String, String> headers) {
        // Keeps the given map itself, so a later addHeader writes into that same map.
        this.headers = headers;
        return (T) this;
    }

    @Override
    public T addHeader(String key, String val) {
        if (headers == null) {
            // Created on first use; LinkedHashMap keeps insertion order, and a repeated key
            // replaces the earlier value.
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    @Override
    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    @Override
    public T addParams(String key, String val) {
        if (params == null) {
            // The same lazy map as headers, so params keep the order they were added in.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    /** A request builder with the url, tag and headers set. */
    protected Request.Builder newRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() sets rather than appends, so each header name carries one value.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }
}
