/*
 * Base for every screen. onCreate makes the progress dialog and then calls setOnCreate and init in
 * that order, so init finds the views from the layout that setOnCreate set. getData passes the
 * activity itself as the listener to send, which picks OkHttpRequset's GET call or its form call.
 * A success comes back through onComplete into handleMsg, and a failure comes back through
 * onException as a toast.
 */
package com.galtavia.xinyong.xinyonghuahua.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galtavia.xinyong.xinyonghuahua.okhttp.https.HTTP_METHOD;
import com.galtavia.xinyong.xinyonghuahua.okhttp.listener.OkHttpListener;
import com.galtavia.xinyong.xinyonghuahua.okhttp.request.OkHttpRequset;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.ToastUtil;
import com.galtavia.xinyong.xinyonghuahua.okhttp.view.CustomProgressDialog;

import java.util.Map;

/**
 * Every screen: setOnCreate() sets the layout, init() finds the views; each answer of getData
 * reaches handleMsg with msg.what = the request's tag and the JSON text in msg.obj.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, OkHttpListener {

    protected CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before init so that subclasses can pass it to getData from there.
        dialog = new CustomProgressDialog(this);
        setOnCreate();
        init();
    }

    protected abstract void setOnCreate();

    protected abstract void init();

    public abstract void handleMsg(Message msg);

    public void getData(int tag, String url, Map<String, String> params, CustomProgressDialog dialog, HTTP_METHOD method) {
        send(tag, url, params, dialog, method, this);
    }

    /** POST sends params as a form; GET sends the url alone. */
    public static void send(int tag, String url, Map<String, String> params, CustomProgressDialog dialog,
                            HTTP_METHOD method, OkHttpListener listener) {
        // Any method other than GET takes the params route, while GET drops params.
        if (method == HTTP_METHOD.GET) {
            OkHttpRequset.requestUrl(tag, url, listener, dialog);
        } else {
            OkHttpRequset.RequestUrlParams(tag, url, listener, params, dialog);
        }
    }

    public String getJsonFromMsg(Message msg) {
        return (String) msg.obj;
    }

    @Override
    public void onComplete(int tag, String json) {
        // The Message has no target handler and goes straight to handleMsg, on whatever thread
        // onComplete runs on.
        handleMsg(Message.obtain(null, tag, json));
    }

    @Override
    public void onException(int tag, String message) {
        ToastUtil.showToast(this, message);
    }
}
