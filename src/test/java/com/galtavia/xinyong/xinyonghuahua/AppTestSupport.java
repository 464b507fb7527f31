package com.galtavia.xinyong.xinyonghuahua;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtavia.xinyong.xinyonghuahua.activity.LoginActivity;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.OkHttpUtils;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Shared by the tests: the API stand-in, waiting for answers, and a signed-in user. */
public final class AppTestSupport {

    private static ApiServer server;

    /** The API stand-in, started once; the app's baseUrl setting points at it. */
    public static synchronized ApiServer api() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: answers arrive from OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the requests still under way answer while their screens exist, so that none reaches the next test. */
    public static void settle() {
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form straight to the stand-in (test set-up only). */
    public static JSONObject post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(api().baseUrl() + "/API" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        return JSON.parseObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** Registers a new user (password "pw123") on the stand-in and returns the phone. */
    public static String newUser() throws IOException {
        String phone = "13" + (100000000 + new Random().nextInt(899999999));
        post("/Pass/get_telcode", "code_lx=reg&user_tel=" + phone);
        post("/Pass/do_reg", "user_tel=" + phone + "&send_code=" + api().lastCode(phone) + "&user_pwd=pw123");
        return phone;
    }

    /** Signs a new user in through LoginActivity, which saves the session; returns the phone. */
    public static String signIn() throws IOException {
        String phone = newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_ed)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_ed)).setText("pw123");
        login.findViewById(R.id.login_but).performClick();
        await(login::isFinishing);
        return phone;
    }

    /** The fragment of that type that the activity shows. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no visible " + type.getSimpleName());
    }
}
