/*
 * Shows one web page: the "title" extra goes in the header text and the "url" extra is loaded into
 * the WebView; the back row finishes the activity.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.base.BaseActivity;

/**
 * 网页界面：标题取自 "title"，加载 "url"
 */
public class WebViewActivity extends BaseActivity {

    private TextView title;
    private LinearLayout back;
    private WebView web_view;

    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void init() {
        title = findViewById(R.id.title);
        // A missing extra gives null, which leaves the title empty.
        title.setText(getIntent().getStringExtra("title"));
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        web_view = findViewById(R.id.web_view);
        // With a WebViewClient set, links the page follows open inside this WebView instead of
        // going to a browser app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:  //返回
                finish();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }
}
