/*
 * Builds a POST whose whole body is the given file, sent as application/octet-stream; params are
 * not used.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.builder;

import com.galtavia.xinyong.xinyonghuahua.okhttp.request.RequestCall;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;

/**
 * POST of a file as the whole body.
 */
public class PostFileBuilder extends BaseRequestBuilder<PostFileBuilder> {

    private File file;

    /**
     * Has to be called before build, which reads this file.
     */
    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return new RequestCall(newRequest().post(body).build());
    }
}
