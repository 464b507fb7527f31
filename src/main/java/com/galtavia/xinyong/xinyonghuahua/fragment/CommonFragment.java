/*
 * Shows a paged, pull-to-refresh list of CommonBean entries under a fixed title, and opens
 * WebViewActivity for a tapped entry. initView resets p and calls getListData, which posts token,
 * page and page_size. handleMsg takes the TAG_COMMON_LIST reply, replaces or extends data by p,
 * builds the adapter once and points refresh and load-more back at getListData. p is the only
 * paging state; the request, the reply handler and the listener all share it.
 */
package com.galtavia.xinyong.xinyonghuahua.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.activity.WebViewActivity;
import com.galtavia.xinyong.xinyonghuahua.adapter.CommonAdapter;
import com.galtavia.xinyong.xinyonghuahua.base.BaseFragment;
import com.galtavia.xinyong.xinyonghuahua.bean.CommonBean;
import com.galtavia.xinyong.xinyonghuahua.listener.OnRecyclerViewItemClickListener;
import com.galtavia.xinyong.xinyonghuahua.net.JsonUtil;
import com.galtavia.xinyong.xinyonghuahua.net.TagConfig;
import com.galtavia.xinyong.xinyonghuahua.net.UrlStringConfig;
import com.galtavia.xinyong.xinyonghuahua.okhttp.https.HTTP_METHOD;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;
import com.galtavia.xinyong.xinyonghuahua.view.MyItemDecoration;
import com.galtavia.xinyong.xinyonghuahua.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonFragment extends BaseFragment implements OnRecyclerViewItemClickListener {

    private RelativeLayout top_title;
    private TextView title;
    private MyRecyclerView myRecyclerView;
    private String token;
    private CommonAdapter adapter;

    private List<CommonBean> data = new ArrayList<>();

    /**
     * p is the page number sent as "page" and starts at 1; psize is sent as "page_size".
     */
    private int p = 1;
    private int psize = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_changjian, null);
    }

    @Override
    protected void initView() {
        top_title = getView().findViewById(R.id.top_title);
        title = getView().findViewById(R.id.title);
        title.setText("常见问题");
        myRecyclerView = getView().findViewById(R.id.cj_recyclerView);
        token = SharedPreferencesUtil.getToken(getActivity());

        // Resetting p makes the first reply clear data rather than append to it.
        p = 1;
        getListData();
    }

    @Override
    protected void setUpView() {

    }

    @Override
    public void onClick(View v) {

    }

    private void getListData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("page", "" + p);
        map.put("page_size", "" + psize);
        getData(TagConfig.TAG_COMMON_LIST, UrlStringConfig.URL_COMMON_LIST, map, dialog, HTTP_METHOD.POST);
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case TagConfig.TAG_COMMON_LIST:
                // Unlike AllFragment, both indicators are stopped whatever p is, and any other code
                // shows no message; a failed load-more asks for the same page next time.
                if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0) {
                    // With p = 1 the old rows are dropped; with p = 2 the new rows follow page
                    // 1's.
                    if (p == 1) {
                        data.clear();
                    }
                    data.addAll(JsonUtil.getCommonList(getJsonFromMsg(msg)));
                    // Built once; later pages update it in place, so the list keeps its position.
                    if (adapter == null) {
                        adapter = new CommonAdapter(getActivity(), data);
                        myRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        myRecyclerView.addItemDecoration(new MyItemDecoration());
                        myRecyclerView.isEnablePullRefresh(true);
                        myRecyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(this);
                    }
                    // Notified after every success, including right after the adapter is built,
                    // since no isFirst flag exists here.
                    adapter.notifyDataSetChanged();

                    // Set again after each successful reply. onRefresh restarts at page 1, and
                    // onLoadMore asks for p + 1, both through getListData.
                    myRecyclerView.setOnRefreshListener(new MyRecyclerView.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            p = 1;
                            getListData();
                        }

                        @Override
                        public void onLoadMore() {
                            p++;
                            getListData();
                        }
                    });

                    // Both indicators stop whichever action started the request, so one success
                    // ends a refresh and a load-more alike.
                    myRecyclerView.stopRefresh();
                    myRecyclerView.stopLoadMore();
                } else if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") != 0) {
                    // A failed load-more undoes its p++: p = 3 falls back to 2, while p = 1 stays
                    // at 1.
                    if (p > 1) {
                        p--;
                    }
                    myRecyclerView.stopRefresh();
                    myRecyclerView.stopLoadMore();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is one ahead of the data index, so position 1 opens data.get(0); that row's
        // a_id is appended to the address passed as "url".
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "问题详情");
        intent.putExtra("url", "http://app.loans.example/Mobile/News/article?id=" + data.get(position - 1).getA_id());
        startActivity(intent);
    }
}
