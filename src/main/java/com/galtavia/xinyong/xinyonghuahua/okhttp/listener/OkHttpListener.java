package com.galtavia.xinyong.xinyonghuahua.okhttp.listener;

/**
 * Both methods receive the tag given when the request was made, so one listener can serve several
 * requests.
 */
public interface OkHttpListener {
    /**
     * 请求成功的回调
     * @param tag   数值类型:用来区分触发的不同网络请求，对应事先定义好的编号
     * @param json  服务器返回的Json数据
     */
    void onComplete(int tag, String json);

    /**
     * 异常结果的回调
     * @param tag       数值类型:用来区分触发的不同网络请求，对应事先定义好的编号
     * @param message   异常提示详细信息
     */
    void onException(int tag, String message);
}
