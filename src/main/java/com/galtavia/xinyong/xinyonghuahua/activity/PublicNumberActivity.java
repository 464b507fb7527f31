/*
 * Shows a static page titled for business cooperation. Its only behaviour is the visible back
 * button, which finishes the activity; it sends no requests, so `handleMsg` does nothing.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.base.BaseActivity;

/**
 * 类的作用：商务合作
 */

public class PublicNumberActivity extends BaseActivity {

    private TextView title;
    private LinearLayout back;
    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_public);
    }

    @Override
    protected void init() {
        title = findViewById(R.id.title);
        title.setText("商务合作");
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

    }

    @Override
    public void handleMsg(Message msg) {

    }


    @Override
    public void onClick(View v) {
        // Only the back id is handled; any other click does nothing.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
