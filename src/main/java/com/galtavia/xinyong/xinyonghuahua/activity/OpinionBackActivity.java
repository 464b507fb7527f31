/*
 * Collects free-text feedback. A text watcher keeps a character counter beside the text box
 * current, and the submit button posts the trimmed text with the token read once in init. The
 * reply arrives in handleMsg under TAG_OPINION_BACK: code 0 closes the screen, and anything else
 * shows the server's msg while keeping the typed text.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.base.BaseActivity;
import com.galtavia.xinyong.xinyonghuahua.net.TagConfig;
import com.galtavia.xinyong.xinyonghuahua.net.UrlStringConfig;
import com.galtavia.xinyong.xinyonghuahua.okhttp.https.HTTP_METHOD;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.ToastUtil;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class OpinionBackActivity extends BaseActivity {

    private TextView title;
    private LinearLayout back;
    private TextView opinion_back_num;
    private EditText opinion_back_text;
    private Button opinion_back_but;
    /**
     * Read once in init, so a token changed while this screen is open is not picked up before
     * submitting.
     */
    private String token;

    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_opinion_back);
    }

    @Override
    protected void init() {
        token = SharedPreferencesUtil.getToken(this);
        title = findViewById(R.id.title);
        title.setText("意见反馈");
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        opinion_back_num = findViewById(R.id.opinion_back_num);
        opinion_back_text = findViewById(R.id.opinion_back_text);
        // Only afterTextChanged does work. It runs after each edit, including deletions, so the
        // counter follows the current content.
        opinion_back_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 200; for example, 37 characters give
                // "37/200". The empty branch shows the same "0/200" the first branch would produce
                // for length 0.
                if (s.toString().length() != 0) {
                    opinion_back_num.setText(s.toString().length() + "/200");
                } else {
                    opinion_back_num.setText("0/200");
                }
            }
        });

        opinion_back_but = findViewById(R.id.opinion_back_but);
        opinion_back_but.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:  //返回按钮
                finish();
                break;
            case R.id.opinion_back_but:  //提交按钮
                // Tapping submit posts directly; the content is not checked here before sending.
                getBackData();
                break;
        }
    }

    /**
     * 添加意见
     */
    private void getBackData() {
        Map<String, String> map;
        map = new HashMap<>();
        map.put("token", token);
        // The counter counts untrimmed text but the trimmed text is sent: "  hi  " shows 6/200 and
        // posts "hi".
        map.put("content", opinion_back_text.getText().toString().trim());
        // The tag routes the reply to the TAG_OPINION_BACK case in handleMsg.
        getData(TagConfig.TAG_OPINION_BACK, UrlStringConfig.URL_OPINION_BACK, map, dialog, HTTP_METHOD.POST);
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case TagConfig.TAG_OPINION_BACK: // 添加意见
                if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0) {
                    // On success the screen closes with no toast; only failures show a message.
                    finish();
                }else {
                    ToastUtil.showToast(this,JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                }
                break;
        }

    }
}
