/*
 * Adapts StringCallback events into OkHttpListener calls, tagged with the request's int id.
 * onBefore shows the optional progress dialog and onAfter dismisses it. Between those two calls,
 * onResponse logs the body and hands it to onComplete, while onError hands the exception message
 * to onException. The tag, listener and dialog are fixed at construction, so one instance serves a
 * single request.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.request;

import com.squareup.okhttp.Request;
import com.galtavia.xinyong.xinyonghuahua.okhttp.callback.StringCallback;
import com.galtavia.xinyong.xinyonghuahua.okhttp.listener.OkHttpListener;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.LogUtil;
import com.galtavia.xinyong.xinyonghuahua.okhttp.view.CustomProgressDialog;

public class MyStringCallback extends StringCallback {

    private OkHttpListener       listener;

    private int                  tag;

    private CustomProgressDialog dialog;

    public MyStringCallback(int tag, OkHttpListener listener, CustomProgressDialog dialog) {
        this.listener = listener;
        this.tag = tag;
        this.dialog = dialog;
    }

    @Override
    public void onError(Request request, Exception e) {
        // An exception without a message passes null to the listener.
        listener.onException(tag, e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        LogUtil.printLog_D(response);
        listener.onComplete(tag, response);
    }

    /**
     * 请求结束后关闭等待框
     */
    @Override
    public void onAfter() {
        super.onAfter();
            if (dialog != null) {
                dialog.dismiss();
            }
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void inProgress(float progress) {
        super.inProgress(progress);
    }
}
