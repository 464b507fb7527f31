/*
 * Builds a POST body in one of three shapes chosen in build: multipart once any file is added,
 * url-encoded form for non-empty params, and otherwise an empty form body.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.builder;

import com.galtavia.xinyong.xinyonghuahua.okhttp.request.RequestCall;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST of the params as a form; with a file added, as a multipart form.
 */
public class PostFormBuilder extends BaseRequestBuilder<PostFormBuilder> {

    /**
     * Each entry is {part name, filename, File}, in the order addFile was called.
     */
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (!files.isEmpty()) {
            // Params come first as plain fields, then one octet-stream part for each file.
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            for (Object[] file : files) {
                multipart.addFormDataPart((String) file[0], (String) file[1],
                        RequestBody.create(MediaType.parse("application/octet-stream"), (File) file[2]));
            }
            body = multipart.build();
        } else if (params != null && !params.isEmpty()) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            // OkHttp refuses a POST without a body, so a request with no params and no files still
            // sends an empty one.
            body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "");
        }
        return new RequestCall(newRequest().post(body).build());
    }
}
