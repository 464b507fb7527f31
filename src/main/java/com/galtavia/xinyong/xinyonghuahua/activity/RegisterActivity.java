/*
 * Runs the sign-up screen. `init` binds the fields and buttons and installs a layout listener that
 * scrolls the form so the register button stays above the soft keyboard. `onClick` validates input
 * and posts either a code request or the registration, and `handleMsg` handles each reply by its
 * tag. A successful registration returns the phone number to the caller with result code 1000 and
 * closes; a successful code request starts a 60000 ms countdown tied to the get-code label.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.galtavia.xinyong.xinyonghuahua.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 类的作用：注册界面
 */

public class RegisterActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private EditText register_phone_ed, register_code_ed, register_pass_word_ed, register_pass_word_s_ed;
    private TextView register_get_code;
    private Button register_but;
    private LinearLayout register_ll;
    // 容器滚动的y轴距离
    private int scrollToPosition = 0;
    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void init() {
        register_phone_ed = findViewById(R.id.register_phone_ed);
        register_code_ed = findViewById(R.id.register_code_ed);
        register_pass_word_ed = findViewById(R.id.register_pass_word_ed);
        register_pass_word_s_ed = findViewById(R.id.register_pass_word_s_ed);
        register_get_code = findViewById(R.id.register_get_code);
        register_get_code.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("注册");
        register_but = findViewById(R.id.register_but);
        register_but.setOnClickListener(this);
        register_ll = findViewById(R.id.register_ll);

        // `register_ll` is the container that gets scrolled, and `register_but` is the view kept
        // in sight.
        autoScrollView(register_ll,register_but);

    }
    // 软键盘弹出时滚动容器，使目标控件保持可见
    private void autoScrollView(final View root, final View scrollToView)
    {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {

                // The hidden height is the part of the root view below the visible window frame.
                // More than 150 pixels is treated as the keyboard being open; anything less resets
                // the scroll to 0.
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                if (rootInvisibleHeight > 150)
                {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    // The delta is how far the button's bottom edge lies below the visible frame.
                    // It is added to the running total because the button's window position
                    // already reflects the current scroll. Example: root 1920 high, frame bottom
                    // at 1100, button bottom at 1300 gives delta 200 and total 200. On a later
                    // pass with the button bottom at 1100, the delta is 0 and the total stays 200.
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    scrollToPosition += srollHeight;
                } else
                {
                    scrollToPosition = 0;
                }

                root.scrollTo(0, scrollToPosition);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.register_but://注册
                // Checks run in this order, and only the first failure shows a toast. The two
                // passwords are compared as typed, while trimmed values go into the request.
                if (register_phone_ed.getText().toString().isEmpty()) {
                    ToastUtil.showToast(this, "请输入手机号");
                } else if (register_code_ed.getText().toString().isEmpty()) {
                    ToastUtil.showToast(this, "请输入验证码");
                } else if (register_pass_word_ed.getText().toString().isEmpty()) {
                    ToastUtil.showToast(this, "请输入密码");
                } else if (register_pass_word_s_ed.getText().toString().isEmpty()) {
                    ToastUtil.showToast(this, "请输入确认密码");
                } else if (!register_pass_word_ed.getText().toString().equals(register_pass_word_s_ed.getText().toString())) {
                    ToastUtil.showToast(this, "密码不一致，请从新输入");
                } else {
                    // Unlike the code request, registration does not check the phone number's
                    // length; any non-empty text is sent.
                    Map<String, String> reg = new HashMap<>();
                    reg.put("user_tel", register_phone_ed.getText().toString().trim());
                    reg.put("send_code", register_code_ed.getText().toString().trim());
                    reg.put("user_pwd", register_pass_word_ed.getText().toString().trim());
                    getData(TagConfig.TAG_REGISTER, UrlStringConfig.URL_REGISTER, reg, dialog, HTTP_METHOD.POST);
                }
                break;
            case R.id.register_get_code://获取验证码
                // A code is requested only when the trimmed phone number has exactly 11
                // characters. Any other length shows a toast and sends nothing.
                if (register_phone_ed.getText().toString().trim().length()!=11){
                    ToastUtil.showToast(this,"输入正确的手机号");
                }else {
                    Map<String, String> map = new HashMap<>();
                    map.put("code_lx", "reg");
                    map.put("user_tel", register_phone_ed.getText().toString().trim());
                    getData(TagConfig.TAG_CODE, UrlStringConfig.URL_CODE, map, dialog, HTTP_METHOD.POST);
                }

                break;
        }
    }


    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case TagConfig.TAG_REGISTER://注册
                // On code 0, the `user_tel` from the reply's data object, not the typed text, is
                // returned in the "tel" extra. Otherwise the server's msg is shown as a toast and
                // the screen stays open.
                if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0) {
                    JSONObject json = JSONObject.parseObject(getJsonFromMsg(msg)).getJSONObject("data");
                    Intent intent = new Intent();
                    intent.putExtra("tel", json.getString("user_tel"));
                    setResult(1000, intent);
                    finish();
                } else {
                    ToastUtil.showToast(this, JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                }
                break;
            case TagConfig.TAG_CODE://验证码
                if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0) {
                    // A new `TimeCount` is built on every successful reply, with 60000 ms in total
                    // and a 1000 ms interval, and is bound to the get-code label.
                    TimeCount countDown = new TimeCount(60000L, 1000L,register_get_code);
                    countDown.start();
                } else {
                    ToastUtil.showToast(this, JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                }

                break;
        }

    }
}
