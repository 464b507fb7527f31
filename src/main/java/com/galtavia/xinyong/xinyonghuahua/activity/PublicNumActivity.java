/*
 * Shows a two-button prompt. Cancel just closes it, while confirm copies a fixed account name to
 * the clipboard, tries to launch another app's main screen by explicit component, and then closes.
 * It sends no requests, so `handleMsg` is left empty.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.base.BaseActivity;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.ToastUtil;

/**
 * 复制公众号名称并打开微信
 */

public class PublicNumActivity extends BaseActivity {
    private TextView num_cancel, num_sure;

    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_num);
    }

    @Override
    protected void init() {
        num_cancel = findViewById(R.id.num_cancel);
        num_cancel.setOnClickListener(this);
        num_sure = findViewById(R.id.num_sure);
        num_sure.setOnClickListener(this);
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_cancel:
                finish();
                break;
            case R.id.num_sure:
                // The text is copied before the launch is tried, so it is on the clipboard even if
                // the launch fails, and `finish` runs in both cases.
                ClipboardManager clipboard = (ClipboardManager) this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("示例公众号");
                getWechatApi();
                finish();
                break;

        }
    }
    private void getWechatApi() {
        try
        {
            // An explicit `ComponentName` with the main action and launcher category opens that
            // package's entry screen, and `FLAG_ACTIVITY_NEW_TASK` starts it in its own task. If
            // the package is absent, `startActivity` throws `ActivityNotFoundException` and a
            // toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);

        } catch (ActivityNotFoundException e)
        {
            ToastUtil.showToast(PublicNumActivity.this,"检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
