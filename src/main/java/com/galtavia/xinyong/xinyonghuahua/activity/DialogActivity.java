/*
 * Presents a dialog-styled screen whose confirm button closes it. It returns no data to its caller
 * and sends no requests, which is why handleMsg is empty.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.base.BaseActivity;

public class DialogActivity extends BaseActivity {

    private TextView dialog_sure;

    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_dialog);
    }

    @Override
    protected void init() {
        dialog_sure = findViewById(R.id.dialog_sure);
        dialog_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dialog_sure: // 确定
                // Finishing without calling setResult leaves a caller that used
                // startActivityForResult with the default canceled result.
                finish();
                break;
        }

    }

    @Override
    public void handleMsg(Message msg) {

    }
}
