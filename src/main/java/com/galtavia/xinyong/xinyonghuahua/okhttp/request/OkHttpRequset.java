package com.galtavia.xinyong.xinyonghuahua.okhttp.request;

import android.util.Log;

import com.galtavia.xinyong.xinyonghuahua.okhttp.listener.OkHttpListener;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.OkHttpUtils;
import com.galtavia.xinyong.xinyonghuahua.okhttp.view.CustomProgressDialog;

import java.io.File;
import java.util.Map;

/**
 * Static entry points. Each call wraps the listener in a MyStringCallback, so results come back
 * under the same int tag.
 */
public class OkHttpRequset
{
    /**
     * 以post方式提交json字符串
     * @param url    请求网址
     * @param str    json字符串
     * @param listener 网络请求结果返回接口
     * @param dialog   网络等待框
     */
	public static void request(int tag,String url,String str,OkHttpListener listener,CustomProgressDialog dialog){
		Log.d("OkHttpRequset", "shuju=="+str);
		// The tag is also set on the request, so cancelHttp(tag) can address it. Note that the
		// body string is logged in full first.
		OkHttpUtils.postString()
		.url(url)
		.tag(tag)
		.content(str)
		.build()
		.execute(new MyStringCallback(tag, listener,dialog));
	}

    /**
     * 以post方式上传文件
     * @param url    请求网址
     * @param file   需要上传的文件
     * @param listener 网络请求结果返回接口
     * @param dialog   网络等待框
     */
	public static void requestFile(int tag,String url, File file,OkHttpListener listener,CustomProgressDialog dialog){
		OkHttpUtils.postFile().tag(tag)
		.url(url).file(file).build()
		.execute(new MyStringCallback(tag, listener,dialog));
	}

    /**
     * 以表单形式提交图片,音频等文件
     * @param url    请求网址
     * @param file   需要上传的文件
     * @param listener 网络请求结果返回接口
     * @param dialog   网络等待框
     * @param name     文件名
     */
	public static void requestVideo_Autio(int tag,String url, File file,OkHttpListener listener,CustomProgressDialog dialog,String name ){
		OkHttpUtils.post().tag(tag)
		.url(url).addFile("file", name, file)
		.build().execute(new MyStringCallback(tag, listener,dialog));
	}

    /**
     * 以get方式请求远程端
     * @param url    请求网址
     * @param listener  网络请求结果返回接口
     * @param dialog    网络等待框
     */
	public static void requestUrl(int tag,String url,OkHttpListener listener,CustomProgressDialog dialog) {
		// The tag is also set on this GET, so cancelHttp(tag) can address it.
		OkHttpUtils.get()
		.url(url)
		.tag(tag)
		.build()
		.execute(
				new MyStringCallback(tag, listener,dialog));

	}

    /**
     * 以post形式提交map key-value值
     * @param url    请求网址
     * @param listener  网络请求结果返回接口
     * @param dialog    网络等待框
     */
	public static void RequestUrlParams(int tag,String url,OkHttpListener listener,Map<String, String> params,CustomProgressDialog dialog){
		// params becomes the POST form body.
		OkHttpUtils.post().tag(tag).
		url(url).params(params)
		.build().execute(new MyStringCallback(tag, listener,dialog));
	}
    /**
     * 根据指定请求序号取消网络请求
     * @param tag 网络请求唯一标识
     */
	public static void cancelHttp(int tag) {
		// Affects only requests built with this same tag value.
		OkHttpUtils.getInstance().cancelTag(tag);
	}

}
