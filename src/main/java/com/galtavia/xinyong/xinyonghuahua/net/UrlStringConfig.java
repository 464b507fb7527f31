package com.galtavia.xinyong.xinyonghuahua.net;

/**
 * Endpoint addresses. Each is baseUrl + "/API" + path, for example URL_LOGIN_OUT = baseUrl +
 * "/API/User/login_out". baseUrl is the system property "api.baseUrl" when set (runs and tests
 * point it at the API stand-in), else the production address.
 */
public class UrlStringConfig {
    public static final String baseUrl = System.getProperty("api.baseUrl", "https://app.loanservice.example");

    /**
     * Private, so every endpoint must be declared here rather than built elsewhere.
     */
    private final static String baseTest = baseUrl + "/API";


    // 登录、注册接口

    //密码登录
    public static final String URL_PASSWORD_LOGIN = baseTest + "/Pass/do_login";
    //验证码登录
    public static final String URL_NUMBTER_LOGIN = baseTest+"/Pass/code_login";
    //注册
    public static final String URL_REGISTER = baseTest+"/Pass/do_reg";
    //获取验证码
    public static final String URL_CODE = baseTest+"/Pass/get_telcode";

//首页接口

// 获取轮播接口
    public static final String URL_BANNER_LIST = baseTest+"/ad/get_adlist";
    //获取会员人数
    public static final String URL_HOME_NUMBER = baseTest+"/Index/getinfo";
    //获取滚动公告接口
    public static final String URL_NEWS_LIST = baseTest+"/Index/gglist";
    //获取贷款热门接口
    public static final String URL_HOME_HOT_LIST = baseTest+"/Index/hotdaikuan";

    //资讯接口
    //获取资讯列表
    public static final String URL_COMMON_LIST = baseTest+"/News/newslist";

//推荐平台
    //全部平台列表
    public static final String URL_ALL_LIST = baseTest+"/Daikuan/daikuanlist";
    //平台详情
    public static final String URL_PLATFORM_DETAIL = baseTest+"/Daikuan/daikuanxq";

    //意见反馈
    public static final String URL_OPINION_BACK = baseTest+"/User/add_fankui";
    //退出登录
    public static final String URL_LOGIN_OUT = baseTest+"/User/login_out";
    //修改密码
    public static final String URL_UPDATE_PWD = baseTest+"/user/update_pwd";
}
