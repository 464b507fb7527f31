/*
 * Opens LoginActivity and finishes the given activity, so back does not return to it; other
 * activities below it stay.
 */
package com.galtavia.xinyong.xinyonghuahua.utils;

import android.app.Activity;
import android.content.Intent;

import com.galtavia.xinyong.xinyonghuahua.activity.LoginActivity;

/**
 * 登录失效(code 1000)：回到登录页并关闭当前界面
 */
public class BackLogin {

    public static void backToLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
