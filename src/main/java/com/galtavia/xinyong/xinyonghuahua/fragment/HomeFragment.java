/*
 * Builds the home tab: a rotating banner, a count of today's applicants, a scrolling headline
 * ticker and a list of platforms. initView looks up the views and binds HomeAdapter to the shared
 * data list. setUpView then sends four POST requests through the inherited getData, each tagged
 * with its own TagConfig constant. handleMsg matches each response to its tag by msg.what, treats
 * code 0 as success and otherwise shows the server's msg. Header taps go to an optional
 * OnButtonClick listener, and list taps open PlatformDetailActivity.
 */
package com.galtavia.xinyong.xinyonghuahua.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.activity.PlatformDetailActivity;
import com.galtavia.xinyong.xinyonghuahua.activity.WebViewActivity;
import com.galtavia.xinyong.xinyonghuahua.adapter.HomeAdapter;
import com.galtavia.xinyong.xinyonghuahua.adapter.TestNormalAdapter;
import com.galtavia.xinyong.xinyonghuahua.base.BaseFragment;
import com.galtavia.xinyong.xinyonghuahua.bean.HomeBean;
import com.galtavia.xinyong.xinyonghuahua.listener.OnRecyclerViewItemClickListener;
import com.galtavia.xinyong.xinyonghuahua.net.JsonUtil;
import com.galtavia.xinyong.xinyonghuahua.net.TagConfig;
import com.galtavia.xinyong.xinyonghuahua.net.UrlStringConfig;
import com.galtavia.xinyong.xinyonghuahua.okhttp.https.HTTP_METHOD;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.ToastUtil;
import com.galtavia.xinyong.xinyonghuahua.utils.BackLogin;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;
import com.galtavia.xinyong.xinyonghuahua.view.RecyclerViewForScrollView;
import com.galtavia.xinyong.xinyonghuahua.view.UPMarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRecyclerViewItemClickListener so that it can register itself as HomeAdapter's item
 * listener in initView.
 */
public class HomeFragment extends BaseFragment implements OnRecyclerViewItemClickListener {
    private TextView title;
    private RollPagerView mRollViewPager;
    private UPMarqueeView upMarqueeView;
    private TextView item_home_heard_title1,item_home_heard_title2,item_home_heard_title3,item_home_heard_today;
    private RecyclerViewForScrollView myRecyclerView;

    private HomeAdapter adapter;
    /**
     * Backing list for HomeAdapter; handleMsg refills it in place, and onItemClick reads it by the
     * tapped position.
     */
    private List<HomeBean> data = new ArrayList<>();
    /**
     * Session token read in initView and sent only with the applicant-count request.
     */
    private String token;
    List<String> datas = new ArrayList<>();
    /**
     * Rows handed to the headline marquee; each successful news response adds one inflated row per
     * title.
     */
    List<View> views = new ArrayList<>();


    // 接口回调显示哪个fragment
    private OnButtonClick onButtonClick = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shouye, null);
        return view;
    }

    @Override
    protected void initView() {
        // The token is read here, so getPeopleNumberData in setUpView only has a value if this
        // method has already run.
        token = SharedPreferencesUtil.getToken(getActivity());
        item_home_heard_title1 = getView().findViewById(R.id.item_home_heard_title1);
        item_home_heard_title1.setOnClickListener(this);
        item_home_heard_title2 = getView().findViewById(R.id.item_home_heard_title2);
        item_home_heard_title2.setOnClickListener(this);
        item_home_heard_title3 = getView().findViewById(R.id.item_home_heard_title3);
        item_home_heard_title3.setOnClickListener(this);
        item_home_heard_today = getView().findViewById(R.id.item_home_heard_today);
        mRollViewPager = getView().findViewById(R.id.roll_view_pager);
        upMarqueeView = getView().findViewById(R.id.home_upMarqueeView);
        myRecyclerView = getView().findViewById(R.id.home_recyclerView);
        title = getView().findViewById(R.id.title);
        title.setText("信用花花");

        // The adapter is given the data field itself; later updates change that same list and call
        // notifyDataSetChanged rather than assigning a new list.
        adapter = new HomeAdapter(getActivity(),data);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


    }

    @Override
    protected void setUpView() {
        // These are four independent requests, and each response is told apart in handleMsg only
        // by its tag.
        getAdData();
        getPeopleNumberData();
        getNewsListData();
        getHomeListData();


    }

    @Override
    public void onClick(View v) {
        // Each header title reports a fixed index of 1, 2 or 3; with no listener set, the tap does
        // nothing.
        switch (v.getId()) {
            case R.id.item_home_heard_title1:
                if (onButtonClick != null) {
                    onButtonClick.onClick(item_home_heard_title1, 1);
                }
                break;
            case R.id.item_home_heard_title2:
                if (onButtonClick != null) {
                    onButtonClick.onClick(item_home_heard_title2, 2);
                }
                break;
            case R.id.item_home_heard_title3:
                if (onButtonClick != null) {
                    onButtonClick.onClick(item_home_heard_title3, 3);
                }
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case TagConfig.TAG_BANNER_LIST:// 广告
                // On code 0 the data array is split into three parallel lists by index, so pic i,
                // url i and title i describe the same slide; a missing array leaves all three
                // empty.
                if(JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0){
                    JSONArray data = JSONObject.parseObject(getJsonFromMsg(msg)).getJSONArray("data");
                    // Slides advance every 4000 ms with a 500 ms transition.
                    mRollViewPager.setPlayDelay(4000);
                    mRollViewPager.setAnimationDurtion(500);
                    final List<String> imgs = new ArrayList<>();
                    final List<String> url = new ArrayList<>();
                    // This local list hides the title TextView field inside this branch, just as
                    // the local data hides the field of the same name.
                    final List<String> title = new ArrayList<>();
                    for (int i=0; data != null && i<data.size(); i++){
                        JSONObject jsonObject = data.getJSONObject(i);
                        imgs.add(jsonObject.getString("pic"));
                        url.add(jsonObject.getString("url"));
                        title.add(jsonObject.getString("title"));
                    }
                    mRollViewPager.setAdapter(new TestNormalAdapter(getActivity(),imgs));
                    mRollViewPager.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.WHITE));
                    // The click position indexes the url and title lists; for example, tapping the
                    // second slide opens url.get(1) with title.get(1).
                    mRollViewPager.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("title",title.get(position));
                            intent.putExtra("url",url.get(position));
                            startActivity(intent);
                        }
                    });
                } else {
                    ToastUtil.showToast(getActivity(),JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                }
                break;
            case TagConfig.TAG_HOME_NUMBER:// 今日申请人数
                if(JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0){
                    // sq_num is read as a string; when it is absent the text falls back to 0, and
                    // a value of "25" shows 今天已有25人申请.
                    String num = JSONObject.parseObject(getJsonFromMsg(msg)).getJSONObject("data").getString("sq_num");
                    if(num == null){
                        item_home_heard_today.setText("今天已有0人申请");
                    } else {
                        item_home_heard_today.setText("今天已有"+num+"人申请");
                    }
                }else if(JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 1000){
                    BackLogin.backToLogin(getActivity());
                    SharedPreferencesUtil.setUserId(getActivity(),"");
                    SharedPreferencesUtil.setState(getActivity(),"");
                    SharedPreferencesUtil.setToken(getActivity(),"");
                    SharedPreferencesUtil.cleanData(getActivity());
                } else {
                    ToastUtil.showToast(getActivity(),JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                }
                break;
            case TagConfig.TAG_NEWS_LIST:// 头条
                if(JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0){
                    JSONArray data = JSONObject.parseObject(getJsonFromMsg(msg)).getJSONArray("data");
                    // datas is rebuilt from the a_title fields on every response; a missing array
                    // gives a size of 0 and adds no rows.
                    datas = new ArrayList<>();
                    int size = 0;
                    if(data != null){
                        size = data.size();
                    }
                    for (int i=0; i<size; i++){
                        JSONObject jsonObject = data.getJSONObject(i);
                        datas.add(jsonObject.getString("a_title"));
                    }
                    // Each title becomes one item_view row appended to views, and the whole views
                    // list is then passed to the marquee.
                    for (int i = 0; i < datas.size(); i++) {
                        //设置滚动的单个布局
                        LinearLayout moreView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_view, null);
                        //初始化布局的控件
                        TextView tv1 = moreView.findViewById(R.id.item_view_tv);
                        //进行对控件赋值
                        tv1.setText(datas.get(i));
                        //添加到循环滚动数组里面去
                        views.add(moreView);

                    }
                    upMarqueeView.setViews(views);
                }else
                    ToastUtil.showToast(getActivity(),JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                break;
            case TagConfig.TAG_HOME_HOT_LIST:// 首页列表
                if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0){
                    // Clearing and refilling keeps the same list object that HomeAdapter was built
                    // with; JsonUtil.getHomeList parses the full response string.
                    data.clear();
                    data.addAll(JsonUtil.getHomeList(getJsonFromMsg(msg)));
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showToast(getActivity(),JSONObject.parseObject(getJsonFromMsg(msg)).getString("msg"));
                }
                break;
        }
    }

    // 广告
    private void getAdData() {
        Map<String, String> map = new HashMap<>();
        map.put("type_id", "1");
        getData(TagConfig.TAG_BANNER_LIST, UrlStringConfig.URL_BANNER_LIST, map, dialog, HTTP_METHOD.POST);
    }
    // 今日申请人数
    private void getPeopleNumberData() {
        Map<String, String> map = new HashMap<>();
        // Sends the token captured in initView; HashMap accepts a null token and puts it into the
        // map as is.
        map.put("token", token);
        getData(TagConfig.TAG_HOME_NUMBER, UrlStringConfig.URL_HOME_NUMBER, map, dialog, HTTP_METHOD.POST);
    }
    // 头条
    private void getNewsListData() {
        Map<String, String> map = new HashMap<>();
        // The headline request has no parameters, but an empty map is still passed to getData.
        getData(TagConfig.TAG_NEWS_LIST, UrlStringConfig.URL_NEWS_LIST, map, dialog, HTTP_METHOD.POST);
    }
    // 首页列表
    private void getHomeListData() {
        Map<String, String> map = new HashMap<>();
        // Asks for page 1 with a page_size of 100 in a single request; no further page is ever
        // requested, so the list holds only what this page returns.
        map.put("page", "1");
        map.put("page_size", "100");
        getData(TagConfig.TAG_HOME_HOT_LIST, UrlStringConfig.URL_HOME_HOT_LIST, map, dialog, HTTP_METHOD.POST);
    }

    @Override
    public void onResume() {
        // Only calls the superclass; nothing is reloaded when the fragment resumes.
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), PlatformDetailActivity.class);
        // Passes the a_id of the tapped item under the key "id"; the position must fall within
        // data, which holds the last successful list response.
        intent.putExtra("id", data.get(position).getA_id());
        startActivity(intent);
    }

    /**
     * Callback for the header titles; the int is the 1, 2 or 3 sent from onClick.
     */
    public interface OnButtonClick{
        void onClick(View view, int position);
    }

    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    /**
     * Until this is called, onButtonClick stays null and header taps are ignored.
     */
    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }
}
