/*
 * Abstract fluent builder for an HTTP request. Subclasses fill the protected url, tag, headers and
 * params fields and return T, so chained calls keep the concrete builder type; build() turns the
 * gathered state into a RequestCall.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.builder;

import com.galtavia.xinyong.xinyonghuahua.okhttp.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder>
{

    protected String url;

    protected Object tag;

    //协议头
    protected Map<String, String> headers;

    //请求参数
    protected Map<String, String> params;

    public abstract T    url(String url);

    public abstract T    tag(Object tag);

    public abstract T    headers(Map<String, String> headers);


    public abstract T    addHeader(String key, String val);

    public abstract RequestCall build();

    public abstract T    params(Map<String, String> params);

    public abstract T    addParams(String key, String val);

}
