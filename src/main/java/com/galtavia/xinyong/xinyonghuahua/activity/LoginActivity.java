/*
 * Drives sign-in by phone, with either a password or an SMS code, chosen by isCode. That flag both
 * switches the visible input row and picks the endpoint login_but posts to. Each request goes
 * through getData with a tag, and handleMsg dispatches replies by that tag. A successful login
 * stores the user's fields through SharedPreferencesUtil, opens MainActivity and finishes; a
 * successful code request starts a TimeCount on the get-code button. A global layout listener
 * scrolls the root up when the soft keyboard covers the login button. Registration opens
 * RegisterActivity for a result, and a returned "tel" extra fills the phone field.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.base.BaseActivity;
import com.galtavia.xinyong.xinyonghuahua.net.TagConfig;
import com.galtavia.xinyong.xinyonghuahua.net.UrlStringConfig;
import com.galtavia.xinyong.xinyonghuahua.okhttp.https.HTTP_METHOD;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.ToastUtil;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;
import com.galtavia.xinyong.xinyonghuahua.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private TextView title;
    private TextView register;
    private TextView login_password_tv;
    private View login_password_v;
    private TextView login_code_tv;
    private View login_code_v;
    private TextView login_get_code;
    private EditText login_code_ed;
    private RelativeLayout login_password_rl;
    private RelativeLayout login_code_rl;
    private Button login_but;
    private EditText login_phone_ed;
    private EditText login_password_ed;
    /**
     * Read from the launching intent: 1 opens directly in code mode, and any other value,
     * including the default 0 when the extra is absent, keeps password mode.
     */
    private int type;  // 获取切页
    /**
     * Must stay in step with the visible row. onClick validates and chooses the request from this
     * flag, not from what is shown, so set it before calling setCodeLogin or setPassWord.
     */
    private boolean isCode = false;
    private LinearLayout rl_root;
    /**
     * Running offset applied to rl_root. It grows by each layout pass's overlap while the keyboard
     * is up and drops to 0 when the keyboard hides.
     */
    private int scrollToPosition=0;  //软键盘弹起来后需要滚动的距离

    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void init() {
        title = findViewById(R.id.title);
        title.setText("登录");

        // getIntExtra falls back to 0 when the caller passed no "type".
        type = getIntent().getIntExtra("type",0);

        register = findViewById(R.id.login_register);
        register.setOnClickListener(this);

        login_password_tv = findViewById(R.id.login_password_tv);
        login_password_tv.setOnClickListener(this);

        login_password_v = findViewById(R.id.login_password_v);
        login_code_tv = findViewById(R.id.login_code_tv);
        login_code_tv.setOnClickListener(this);

        login_code_v = findViewById(R.id.login_code_v);
        login_get_code = findViewById(R.id.login_get_code);
        login_get_code.setOnClickListener(this);

        login_code_ed = findViewById(R.id.login_code_ed);
        login_password_rl = findViewById(R.id.login_password_rl);
        login_code_rl = findViewById(R.id.login_code_rl);
        login_but = findViewById(R.id.login_but);
        login_but.setOnClickListener(this);

        login_phone_ed = findViewById(R.id.login_phone_ed);
        login_password_ed = findViewById(R.id.login_password_ed);

        rl_root = findViewById(R.id.rl_root);

        // Only code mode is applied here; setPassWord is not called, so password mode at startup
        // comes from the layout's own initial visibilities.
        if (type == 1) {
            isCode = true;
            setCodeLogin();
        }
        // Attached after all views are bound; login_but is the view kept above the keyboard, so
        // the phone and secret fields above it stay visible too.
        autoScrollView(rl_root,login_but);

    }

    /***
     * 监听输入软键盘后，滚动view的位置，防止遮挡输入框
     * @param root 整个根布局
     * @param scrollToView 要移动到可见位置的元素
     */
    private void autoScrollView(final View root, final View scrollToView) {
        // onGlobalLayout runs on every layout change of the tree, including keyboard show and
        // hide, so the offset is recomputed each time.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // rect receives the visible window frame. For example, a root view 1920 tall with
                // rect.bottom 1100 leaves 820 hidden; that is above the 150 threshold, so the
                // keyboard is treated as shown. Smaller gaps, such as system bars, count as no
                // keyboard.
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于150，则键盘显示
                if (rootInvisibleHeight > 150) {
                    //获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                    int[] location = new int[2];
                    // location[1] is measured with any earlier scroll already applied. For
                    // example, if the button bottom is at 1250 and rect.bottom is 1100, the
                    // overlap is 150. Adding it to the running total, rather than replacing the
                    // total, keeps earlier scrolling in place.
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    scrollToPosition += scrollHeight;
                }else {
                    // Resetting when the keyboard is gone lets the next scrollTo return the layout
                    // to its unscrolled position.
                    scrollToPosition=0;
                }
                // Runs in both branches, so the reset case also scrolls back to 0.
                root.scrollTo(0,scrollToPosition);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map;
        switch (v.getId()) {
            case R.id.login_but:  // 登录
                // The phone is only checked for being non-empty here; the 11-character rule
                // applies only to requesting a code. The second field checked depends on isCode.
                if (login_phone_ed.getText().toString().isEmpty()) {
                    ToastUtil.showToast(this, "请输入手机号");
                    return;
                }
                if (!isCode) {
                    if (login_password_ed.getText().toString().isEmpty()) {
                        ToastUtil.showToast(this, "请输入密码");
                        return;
                    }
                } else {
                    if (login_code_ed.getText().toString().isEmpty()) {
                        ToastUtil.showToast(this, "请输入验证码");
                        return;
                    }
                }
                // Both modes post the trimmed phone as user_tel. Password mode adds user_pwd and
                // code mode adds send_code, each under its own tag, so handleMsg can store the
                // replies differently.
                if (!isCode) {
                    map = new HashMap<>();
                    map.put("user_tel", login_phone_ed.getText().toString().trim());
                    map.put("user_pwd", login_password_ed.getText().toString().trim());
                    getData(TagConfig.TAG_PASSWORD_LOGIN, UrlStringConfig.URL_PASSWORD_LOGIN, map, dialog, HTTP_METHOD.POST);
                } else {
                    map = new HashMap<>();
                    map.put("user_tel", login_phone_ed.getText().toString().trim());
                    map.put("send_code", login_code_ed.getText().toString().trim());
                    getData(TagConfig.TAG_NUMBTER_LOGIN, UrlStringConfig.URL_NUMBTER_LOGIN, map, dialog, HTTP_METHOD.POST);
                }
                break;
            case R.id.login_get_code:  // 获取验证码
                // The trimmed phone must be exactly 11 characters: an 11-character entry is sent,
                // while a 10-character one is refused with a toast and no request.
                if (login_phone_ed.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast(this, "输入正确的手机号");
                    return;
                }
                map = new HashMap<>();
                map.put("code_lx", "login");
                map.put("user_tel", login_phone_ed.getText().toString().trim());
                getData(TagConfig.TAG_CODE, UrlStringConfig.URL_CODE, map, dialog, HTTP_METHOD.POST);

                break;
            case R.id.login_code_tv: // 切换到短信登录
                isCode = true;
                setCodeLogin();
                break;
            case R.id.login_password_tv: // 切换到密码登录
                isCode = false;
                setPassWord();
                break;
            case R.id.login_register: // 切换到注册页面
                // Started for a result so that onActivityResult can copy back the registered phone
                // number.
                Intent intent = new Intent(this, RegisterActivity.class);
                // 请求码须非负，否则不会回调onActivityResult
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 设置为验证码登录
     */
    private void setCodeLogin() {
        // The active mode's label gets light_blue and its underline; the other label gets
        // light_blue3 and loses its underline. setPassWord mirrors this.
        login_password_tv.setTextColor(getResources().getColor(R.color.light_blue3));
        login_code_tv.setTextColor(getResources().getColor(R.color.light_blue));
        login_password_v.setVisibility(View.GONE);
        login_code_v.setVisibility(View.VISIBLE);

        login_code_rl.setVisibility(View.VISIBLE);
        login_password_rl.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the register link's space, so the layout does not shift
        // between modes.
        register.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置密码登录
     */
    private void setPassWord() {
        login_password_tv.setTextColor(getResources().getColor(R.color.light_blue));
        login_code_tv.setTextColor(getResources().getColor(R.color.light_blue3));
        login_password_v.setVisibility(View.VISIBLE);
        login_code_v.setVisibility(View.GONE);

        login_password_rl.setVisibility(View.VISIBLE);
        login_code_rl.setVisibility(View.GONE);
        register.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            // Password login takes the phone from the reply's data, marks first login as done and
            // clears the title state, besides storing the id, token, head image and nickname.
            case TagConfig.TAG_PASSWORD_LOGIN: //密码登录
                if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0) {
                    JSONObject jsonObject = JSONObject.parseObject(getJsonFromMsg(msg)).getJSONObject("data");
                    SharedPreferencesUtil.setFirstLogin(this,false);
                    SharedPreferencesUtil.setState(this,"success");
                    SharedPreferencesUtil.setPhone(this,jsonObject.getString("user_tel"));
                    SharedPreferencesUtil.setUserId(this,jsonObject.getString("user_id"));
                    SharedPreferencesUtil.setToken(this,jsonObject.getString("user_token"));
                    SharedPreferencesUtil.setHeardUril(this,jsonObject.getString("user_head"));
                    SharedPreferencesUtil.setNiCheng(this,jsonObject.getString("user_nicheng"));
                    SharedPreferencesUtil.setTitleState(this,"");

                    // MainActivity is started before finish, so login leaves the back stack and
                    // back from the main screen does not return here.
                    Intent login = new Intent(this,MainActivity.class);
                    startActivity(login);
                    finish();
                } else {
                    ToastUtil.showToast(this, JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                }
                break;
            case TagConfig.TAG_NUMBTER_LOGIN: // 验证码登录
                if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0) {
                    JSONObject jsonObject = JSONObject.parseObject(getJsonFromMsg(msg)).getJSONObject("data");
                    // Code login stores the phone from the input field rather than from the reply,
                    // and leaves the first-login flag and title state untouched.
                    SharedPreferencesUtil.setState(this,"success");
                    SharedPreferencesUtil.setPhone(this,login_phone_ed.getText().toString().trim());
                    SharedPreferencesUtil.setUserId(this,jsonObject.getString("user_id"));
                    SharedPreferencesUtil.setToken(this,jsonObject.getString("user_token"));
                    SharedPreferencesUtil.setHeardUril(this,jsonObject.getString("user_head"));
                    SharedPreferencesUtil.setNiCheng(this,jsonObject.getString("user_nicheng"));
                    Intent login = new Intent(this,MainActivity.class);
                    startActivity(login);
                    finish();
                } else {
                    ToastUtil.showToast(this, JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                }
                break;
            case TagConfig.TAG_CODE: // 获取验证码
                if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0) {
                    // Only a successful code request starts the countdown, passing 60000 ms total,
                    // 1000 ms steps and the get-code view. Each success creates a new TimeCount.
                    TimeCount timeCount = new TimeCount(60000L,1000L,login_get_code);
                    timeCount.start();
                } else{
                    ToastUtil.showToast(this, JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when RegisterActivity finishes without a result intent, such as on back
        // press, and the phone field then keeps its text. requestCode is not checked because 1 is
        // the only request this screen starts.
        if (data!=null){
            login_phone_ed.setText(data.getStringExtra("tel"));
        }
    }
}
