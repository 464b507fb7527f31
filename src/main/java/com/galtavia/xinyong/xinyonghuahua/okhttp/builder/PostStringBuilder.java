/*
 * Builds a POST whose body is the content string, typed as UTF-8 JSON; params are not sent.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.builder;

import com.galtavia.xinyong.xinyonghuahua.okhttp.request.RequestCall;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

/**
 * POST of a JSON string as the body.
 */
public class PostStringBuilder extends BaseRequestBuilder<PostStringBuilder> {

    private String content;

    /**
     * Set this before build; the text is sent as given, with no JSON encoding done here.
     */
    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        return new RequestCall(newRequest().post(body).build());
    }
}
