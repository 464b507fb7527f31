/*
 * Wraps one built Request. execute runs onBefore at once, queues the call on the shared
 * OkHttpClient and reads the body on OkHttp's thread. It then posts the outcome to the main
 * thread, where the callback gets onResponse or onError, followed by onAfter.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.galtavia.xinyong.xinyonghuahua.okhttp.callback.StringCallback;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.OkHttpUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * One built request. execute sends it on OkHttp's threads and hands the result to the callback
 * on the main thread. A cancelled call reports nothing but onAfter.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        // Bound to the main looper, so deliver runs the callback on the UI thread whatever thread
        // called execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        callback.onBefore(request);
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                deliver(null, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read here, off the main thread, even for error codes.
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(body, null);
                    } else {
                        // A non-2xx answer becomes an error; for example, a 404 gives the message
                        // "HTTP 404".
                        deliver(null, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliver(null, e);
                }
            }

            private void deliver(final String body, final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e == null) {
                            callback.onResponse(body);
                        } else if (!call.isCanceled()) {
                            callback.onError(request, e);
                        }
                        callback.onAfter();
                    }
                });
            }
        });
    }
}
