/*
 * Shows the personal-center tab: the saved phone number, rows that open other screens, and a
 * logout button. initView looks up the views and registers this fragment as their click listener,
 * and setUpView sets the header text. onClick either starts an activity directly or, for logout,
 * sends a POST tagged TAG_LOGIN_OUT through the inherited getData. handleMsg receives that
 * response and, on code 0 or 1000, wipes the stored session and returns to login.
 */
package com.galtavia.xinyong.xinyonghuahua.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.activity.EditPassWordActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.LoginActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.OpinionBackActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.PublicNumActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.WebViewActivity;
import com.galtavia.xinyong.xinyonghuahua.base.BaseFragment;
import com.galtavia.xinyong.xinyonghuahua.net.TagConfig;
import com.galtavia.xinyong.xinyonghuahua.net.UrlStringConfig;
import com.galtavia.xinyong.xinyonghuahua.okhttp.https.HTTP_METHOD;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.ToastUtil;
import com.galtavia.xinyong.xinyonghuahua.utils.BackLogin;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class MySelfFragment extends BaseFragment{
    private TextView title;
    private Button myself_but;
    private TextView myself_phone;
    /**
     * The five rows named after top_title get click listeners in initView; top_title is only
     * looked up.
     */
    private RelativeLayout top_title,myself_public_rl, myself_about_rl, myself_together_rl, myself_back_rl, myself_edit_password_rl;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myself, null);
        return view;
    }

    @Override
    protected void initView() {
        top_title = getView().findViewById(R.id.top_title);
        myself_public_rl = getView().findViewById(R.id.myself_public_rl);
        myself_public_rl.setOnClickListener(this);
        myself_about_rl = getView().findViewById(R.id.myself_about_rl);
        myself_about_rl.setOnClickListener(this);
        myself_together_rl = getView().findViewById(R.id.myself_together_rl);
        myself_together_rl.setOnClickListener(this);
        myself_back_rl = getView().findViewById(R.id.myself_back_rl);
        myself_back_rl.setOnClickListener(this);
        myself_edit_password_rl = getView().findViewById(R.id.myself_edit_password_rl);
        myself_edit_password_rl.setOnClickListener(this);
        myself_but = getView().findViewById(R.id.myself_but);
        myself_but.setOnClickListener(this);
        title = getView().findViewById(R.id.title);
        myself_phone = getView().findViewById(R.id.myself_phone);
        // The phone number is read from local storage, not fetched by a request.
        myself_phone.setText(SharedPreferencesUtil.getPhone(getActivity()));
    }

    @Override
    protected void setUpView() {
        // title is assigned in initView, so this must run after initView or it has no view to set.
        title.setText("个人中心");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myself_public_rl:
                Intent intent_p = new Intent(getActivity(), PublicNumActivity.class);
                startActivity(intent_p);
                break;
            case R.id.myself_about_rl: // 关于我们
                Intent about = new Intent(getActivity(), WebViewActivity.class);
                about.putExtra("title","关于我们");
                // Both info rows reuse WebViewActivity, passing a fixed title and address as
                // extras.
                about.putExtra("url","http://app.lendhub.example/Mobile/News/content?id=10");
                startActivity(about);
                break;
            case R.id.myself_together_rl:// 商务合作
                Intent together = new Intent(getActivity(), WebViewActivity.class);
                together.putExtra("title","商务合作");
                together.putExtra("url","http://app.lendhub.example/Mobile/News/content?id=11");
                startActivity(together);
                break;
            case R.id.myself_back_rl:// 意见反馈
                Intent opinion = new Intent(getActivity(), OpinionBackActivity.class);
                startActivity(opinion);
                break;
            case R.id.myself_edit_password_rl://编辑密码
                Intent edit = new Intent(getActivity(), EditPassWordActivity.class);
                startActivity(edit);
                break;
            case R.id.myself_but: //退出
                // Logout only sends the request here. The session is cleared in handleMsg once the
                // TAG_LOGIN_OUT response arrives, so a reply with any other code leaves the stored
                // data as it is.
                Map<String, String> map = new HashMap<>();
                map.put("token", SharedPreferencesUtil.getToken(getActivity()));
                getData(TagConfig.TAG_LOGIN_OUT, UrlStringConfig.URL_LOGIN_OUT, map, dialog, HTTP_METHOD.POST);
                break;
        }

    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case TagConfig.TAG_LOGIN_OUT:
                // On code 0 the user id and state are blanked and cleanData wipes stored data.
                // LoginActivity then starts, and the hosting activity is finished so that Back
                // does not return to it.
                if(JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0){
                    SharedPreferencesUtil.setUserId(getActivity(), "");
                    SharedPreferencesUtil.setState(getActivity(), "");
                    // 清空存储数据
                    SharedPreferencesUtil.cleanData(getActivity());
                    Intent login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(login);
                    getActivity().finish();
                } else  if(JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 1000){
                    BackLogin.backToLogin(getActivity());
                    SharedPreferencesUtil.setUserId(getActivity(),"");
                    SharedPreferencesUtil.setState(getActivity(),"");
                    SharedPreferencesUtil.setToken(getActivity(),"");
                    SharedPreferencesUtil.cleanData(getActivity());
                } else
                        ToastUtil.showToast(getActivity(), "退出登录失败");
                break;
        }
    }
}
