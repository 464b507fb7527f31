/*
 * Writes a debug line under the OkHttp tag; a null msg is logged as the text null.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.utils;

import android.util.Log;

public class LogUtil {

    public static void printLog_D(String msg) {
        Log.d("OkHttp", String.valueOf(msg));
    }
}
