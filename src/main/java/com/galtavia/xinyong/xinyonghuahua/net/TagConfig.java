/*
 * Distinct int codes, one per kind of request. Such a code can travel as the tag of a request and
 * come back in OkHttpListener callbacks, so one listener can tell which request finished.
 */
package com.galtavia.xinyong.xinyonghuahua.net;

public class TagConfig {

    public static final int TAG_PASSWORD_LOGIN = 16;
    public static final int TAG_NUMBTER_LOGIN = 17;
    public static final int TAG_REGISTER = 18;
    public static final int TAG_CODE = 19;
    public static final int TAG_BANNER_LIST = 20;
    public static final int TAG_HOME_NUMBER = 21;
    public static final int TAG_NEWS_LIST = 22;
    public static final int TAG_HOME_HOT_LIST = 23;
    public static final int TAG_COMMON_LIST = 24;
    public static final int TAG_ALL_LIST = 25;
    public static final int TAG_PLATFORM_DETAIL = 26;
    public static final int TAG_OPINION_BACK = 27;
    public static final int TAG_LOGIN_OUT = 36;
    public static final int TAG_UPDATE_PWD = 37;
}
