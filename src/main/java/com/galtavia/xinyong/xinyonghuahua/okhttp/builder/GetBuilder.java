/*
 * Builds a GET whose params are appended to the url as an encoded query string.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.builder;

import com.galtavia.xinyong.xinyonghuahua.okhttp.request.RequestCall;
import com.squareup.okhttp.HttpUrl;

import java.util.Map;

/**
 * GET: the params go into the query string.
 */
public class GetBuilder extends BaseRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        if (params != null) {
            HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            // For example, a url ending in /list with page=2 becomes /list?page=2; url itself is
            // rewritten, so building twice adds the params again.
            url = query.build().toString();
        }
        return new RequestCall(newRequest().get().build());
    }
}
