/*
 * Shows a common-question detail page with two title-bar actions: back closes the screen, and
 * collect only shows a local success toast. Nothing is sent to the server, so handleMsg has no
 * replies to handle. The views come from the layout set in setOnCreate, which init needs in place
 * first.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.base.BaseActivity;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.ToastUtil;

public class CommonDetailActivity extends BaseActivity {

    private TextView title;
    private LinearLayout back;
    private LinearLayout collect;

    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_common_detail);
    }

    @Override
    protected void init() {
        title = findViewById(R.id.title);
        title.setText("常见问题详情");
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        collect = findViewById(R.id.collect);
        collect.setVisibility(View.VISIBLE);
        collect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:  //返回
                finish();
                break;
            case R.id.collect:  //收藏
                // Only a toast is shown; nothing is stored or sent, so repeated taps each show the
                // same message.
                ToastUtil.showToast(this,"收藏成功！");
                break;
        }

    }

    @Override
    public void handleMsg(Message msg) {

    }
}
