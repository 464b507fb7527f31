package com.galtavia.xinyong.xinyonghuahua.okhttp.callback;

import com.squareup.okhttp.Request;

/**
 * Receives one request's result. RequestCall calls every method on the main thread: onBefore,
 * then onResponse or onError, then onAfter.
 */
public abstract class StringCallback {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public void inProgress(float progress) {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
