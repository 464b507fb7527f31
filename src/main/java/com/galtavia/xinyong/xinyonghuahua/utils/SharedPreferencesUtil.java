/*
 * Reads and writes strings and one boolean in a single private preferences file named
 * xinyonghuahua. Each public setter stores under its own fixed key through put, each text getter
 * reads through get, and cleanData empties the file.
 */
package com.galtavia.xinyong.xinyonghuahua.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved session and settings. Every text getter gives "" when nothing is saved.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences sp(Context context) {
        // Android caches this object per file name, so calling this on every access is cheap.
        return context.getSharedPreferences("xinyonghuahua", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        // Keys never written read back as the empty string.
        return sp(context).getString(key, "");
    }

    public static void setState(Context context, String state) {
        put(context, "state", state);
    }

    public static String getState(Context context) {
        return get(context, "state");
    }

    public static void setPhone(Context context, String phone) {
        put(context, "phone", phone);
    }

    public static String getPhone(Context context) {
        return get(context, "phone");
    }

    public static void setUserId(Context context, String userId) {
        put(context, "user_id", userId);
    }

    public static void setToken(Context context, String token) {
        put(context, "token", token);
    }

    public static String getToken(Context context) {
        return get(context, "token");
    }

    public static void setHeardUril(Context context, String url) {
        put(context, "head", url);
    }

    public static void setNiCheng(Context context, String niCheng) {
        put(context, "nicheng", niCheng);
    }

    public static void setFirstLogin(Context context, boolean firstLogin) {
        // The only value stored as a boolean rather than as a string.
        sp(context).edit().putBoolean("first_login", firstLogin).apply();
    }

    public static void setTitleState(Context context, String titleState) {
        put(context, "title_state", titleState);
    }

    public static String getTitleState(Context context) {
        return get(context, "title_state");
    }

    /** The category ("1", "2" or "3") that AllFragment opens on. */
    public static void setPass(Context context, String pass) {
        put(context, "pass", pass);
    }

    public static String getPass(Context context) {
        return get(context, "pass");
    }

    /** Forgets everything saved, the session with it. */
    public static void cleanData(Context context) {
        // Removes every key, the token, pass and title_state among them, so each text getter then
        // returns the empty string.
        sp(context).edit().clear().apply();
    }
}
