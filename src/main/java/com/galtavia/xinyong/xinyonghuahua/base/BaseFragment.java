/*
 * The fragment counterpart of BaseActivity. onViewCreated makes the progress dialog on the host
 * activity and then calls initView and setUpView in that order. Requests go through
 * BaseActivity.send with the fragment as listener, and results come back through onComplete to
 * handleMsg or through onException as a toast.
 */
package com.galtavia.xinyong.xinyonghuahua.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galtavia.xinyong.xinyonghuahua.okhttp.https.HTTP_METHOD;
import com.galtavia.xinyong.xinyonghuahua.okhttp.listener.OkHttpListener;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.ToastUtil;
import com.galtavia.xinyong.xinyonghuahua.okhttp.view.CustomProgressDialog;

import java.util.Map;

/**
 * Every tab: once its view exists, initView() then setUpView(); answers reach handleMsg as in
 * BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, OkHttpListener {

    protected CustomProgressDialog dialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made once the view exists, so initView and setUpView can already hand it to getData.
        dialog = new CustomProgressDialog(getActivity());
        initView();
        setUpView();
    }

    protected abstract void initView();

    protected abstract void setUpView();

    public abstract void handleMsg(Message msg);

    public void getData(int tag, String url, Map<String, String> params, CustomProgressDialog dialog, HTTP_METHOD method) {
        BaseActivity.send(tag, url, params, dialog, method, this);
    }

    public String getJsonFromMsg(Message msg) {
        return (String) msg.obj;
    }

    @Override
    public void onComplete(int tag, String json) {
        handleMsg(Message.obtain(null, tag, json));
    }

    @Override
    public void onException(int tag, String message) {
        // The toast uses the host activity as its context.
        ToastUtil.showToast(getActivity(), message);
    }
}
