/*
 * Shows a static "about us" screen whose only action is closing it with the back button.
 * setOnCreate installs the layout that init then searches with findViewById, so init depends on it
 * having run first. handleMsg is empty because this screen sends no requests.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    private TextView title;
    private LinearLayout back;

    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void init() {
        title = findViewById(R.id.title);
        title.setText("关于我们");
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        // Registering the activity itself as listener routes back taps into onClick below, where
        // the view id picks the action.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:  //返回
                finish();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }
}
