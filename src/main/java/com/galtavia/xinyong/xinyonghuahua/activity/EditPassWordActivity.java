/*
 * Lets a logged-in user set a new password. On submit, two entries are checked for presence and
 * equality, then the trimmed new password is posted with the stored token. The reply comes back to
 * handleMsg under the same tag. On code 0 the screen closes; otherwise the server's msg is shown
 * and the user stays to retry. The right_text view in the title bar acts as the submit button.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.os.Message;
import android.view.View;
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

public class EditPassWordActivity extends BaseActivity {

    private TextView title;
    private LinearLayout back;
    private LinearLayout right_text;

    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_edit_pw);
    }

    /**
     * The new password entry and its confirmation; both are read only when submit is tapped.
     */
    private EditText edit_pass_word_ed;
    private EditText edit_pass_word_s_ed;

    @Override
    protected void init() {
        title = findViewById(R.id.title);
        title.setText("修改密码");
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        right_text = findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        edit_pass_word_ed = findViewById(R.id.edit_pass_word_ed);
        edit_pass_word_s_ed = findViewById(R.id.edit_pass_word_s_ed);
    }

    @Override
    public void onClick(View view) {
        Map<String, String> map;
        switch (view.getId()) {
            case R.id.back:  // 返回键
                finish();
                break;
            case R.id.right_text:
                // Checks run in order: empty new password, empty confirmation, then mismatch. Each
                // returns early, so only the first failing rule is reported. For example, "abc"
                // and "abd" pass both emptiness checks and stop at the mismatch toast.
                if (edit_pass_word_ed.getText().toString().isEmpty()){
                    ToastUtil.showToast(this,"请输入新密码");
                    return;
                }
                if (edit_pass_word_s_ed.getText().toString().isEmpty()){
                    ToastUtil.showToast(this,"请输入确认密码");
                    return;
                }
                if (!edit_pass_word_ed.getText().toString().equals(edit_pass_word_s_ed.getText().toString())){
                    ToastUtil.showToast(this,"密码不一致，请从新输入");
                    return;
                }
                map = new HashMap<>();
                // The token saved by LoginActivity identifies whose password is changed.
                map.put("token", SharedPreferencesUtil.getToken(this));
                map.put("user_pwd", edit_pass_word_ed.getText().toString().trim());
                // The tag lets handleMsg tell this reply apart. dialog is a field inherited from
                // the base class and is passed through with the request.
                getData(TagConfig.TAG_UPDATE_PWD, UrlStringConfig.URL_UPDATE_PWD, map, dialog, HTTP_METHOD.POST);

                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case TagConfig.TAG_UPDATE_PWD: // 修改密码
                // The body is parsed again for each read. {"code":0} shows "修改成功" and closes the
                // screen; any other code shows the reply's msg text and leaves the fields as
                // typed.
                if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0) {
                    ToastUtil.showToast(this, "修改成功");
                    finish();
                } else {
                    ToastUtil.showToast(this, JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                }
                break;
        }
    }
}
