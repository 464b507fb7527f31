/*
 * Shows a paged, pull-to-refresh list of HomeBean rows split across three category tabs, and opens
 * PlatformDetailActivity for a tapped row. initView reads the stored type to pick the starting cid
 * and tab; getAllListData then posts token, cid, page and page_size, and the reply comes back to
 * handleMsg under TAG_ALL_LIST. handleMsg fills the tab labels from cate_list, replaces or extends
 * data depending on p, builds the adapter once, and wires refresh and load-more back into
 * getAllListData. cid and p are read by every request, and handleMsg reads p and isFirst, so each
 * caller sets them before calling getAllListData.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.activity.PlatformDetailActivity;
import com.galtavia.xinyong.xinyonghuahua.adapter.AllAdapter;
import com.galtavia.xinyong.xinyonghuahua.base.BaseFragment;
import com.galtavia.xinyong.xinyonghuahua.bean.HomeBean;
import com.galtavia.xinyong.xinyonghuahua.bean.TitleBean;
import com.galtavia.xinyong.xinyonghuahua.listener.OnRecyclerViewItemClickListener;
import com.galtavia.xinyong.xinyonghuahua.net.JsonUtil;
import com.galtavia.xinyong.xinyonghuahua.net.TagConfig;
import com.galtavia.xinyong.xinyonghuahua.net.UrlStringConfig;
import com.galtavia.xinyong.xinyonghuahua.okhttp.https.HTTP_METHOD;
import com.galtavia.xinyong.xinyonghuahua.okhttp.utils.ToastUtil;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;
import com.galtavia.xinyong.xinyonghuahua.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllFragment extends BaseFragment implements OnRecyclerViewItemClickListener {

    /**
     * type is read once in onCreateView from SharedPreferencesUtil.getPass, and initView compares
     * it with "1", "2" and "3".
     */
    private String type;
    private TextView all_this_tv;
    private View all_this_v;

    private TextView all_big_tv;
    private View all_big_v;

    private TextView all_small_tv;
    private View all_small_v;
    private MyRecyclerView myRecyclerView;
    private AllAdapter adapter;
    private TextView title;

    private String token;
    private List<HomeBean> data = new ArrayList<>();
    /**
     * Collects the categories from cate_list; once a reply has arrived, its first three entries
     * name the tabs and supply their cids.
     */
    List<TitleBean> list = new ArrayList<>();
    /**
     * When true, handleMsg skips notifyDataSetChanged. initView sets it true only when starting on
     * the first tab, and every later trigger sets it false.
     */
    private boolean isFirst;

    /**
     * p is the page number sent as "page" and starts at 1; psize is sent as "page_size".
     */
    private int p = 1;
    private int psize = 10;
    /**
     * Category for the next request. It starts at "1" and is replaced by initView or a tab click.
     */
    private String cid = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView needs the view this method returns, so it runs later and finds type already
        // set.
        type = SharedPreferencesUtil.getPass(getActivity());
        return inflater.inflate(R.layout.fragment_all, null);
    }

    @Override
    protected void initView() {
        all_this_tv = getView().findViewById(R.id.all_this_tv);
        all_this_v = getView().findViewById(R.id.all_this_v);
        all_this_tv.setOnClickListener(this);
        all_big_tv = getView().findViewById(R.id.all_big_tv);
        all_big_v = getView().findViewById(R.id.all_big_v);
        all_big_tv.setOnClickListener(this);
        all_small_tv = getView().findViewById(R.id.all_small_tv);
        all_small_v = getView().findViewById(R.id.all_small_v);
        all_small_tv.setOnClickListener(this);
        title = getView().findViewById(R.id.title);
        title.setText("贷款大全");
        token = SharedPreferencesUtil.getToken(getActivity());
        myRecyclerView = getView().findViewById(R.id.all_recyclerView);

        all_cancel = getView().findViewById(R.id.all_cancel);
        all_cancel.setOnClickListener(this);
        all_cancel_ll = getView().findViewById(R.id.all_cancel_ll);
        // The cancel bar shows only while the stored title state is empty. Tapping all_cancel
        // stores "this", so the bar stays hidden on later opens.
        if (SharedPreferencesUtil.getTitleState(getActivity()).equals("")) {
            all_cancel_ll.setVisibility(View.VISIBLE);
        } else {
            all_cancel_ll.setVisibility(View.GONE);
        }

        if (type.equals("1")) {

            cid = "1";
            p = 1;
            isFirst = true;
            getAllListData();
        }

        // Types "2" and "3" start on the second or third tab and set its highlight; any other
        // type, "1" included, reaches the else branch and loads cid "1" with isFirst true.
        if (type.equals("2")) {//大额贷款

            cid = "2";
            isFirst = false;
            p = 1;
            getAllListData();
            setBigColor();
        } else
        if (type.equals("3")) {//小额贷款

            cid = "3";
            p = 1;
            isFirst = false;
            getAllListData();
            setSmallColor();
        } else {

            cid = "1";
            p = 1;
            isFirst = true;
            getAllListData();
        }
    }

    @Override
    protected void setUpView() {

    }

    private TextView all_cancel;
    private LinearLayout all_cancel_ll;

    @Override
    public void onClick(View v) {
        // Each tab resets p to 1 and isFirst to false, so its reply replaces data and notifies the
        // adapter.
        switch (v.getId()) {
            case R.id.all_this_tv:
                // Before the first response has filled list, a tab sends the cid that initView
                // uses for it.
                cid = list.isEmpty() ? "1" : list.get(0).getCid();
                p = 1;
                isFirst = false;
                getAllListData();
                setThisColor();
                break;
            case R.id.all_big_tv://大额贷款
                cid = list.isEmpty() ? "2" : list.get(1).getCid();
                p = 1;
                isFirst = false;
                getAllListData();
                setBigColor();
                break;
            case R.id.all_small_tv://小额贷款
                cid = list.isEmpty() ? "3" : list.get(2).getCid();
                p = 1;
                isFirst = false;
                getAllListData();
                setSmallColor();
                break;
            // Hides the bar and stores a non-empty title state, which initView checks next time.
            case R.id.all_cancel:
                all_cancel_ll.setVisibility(View.GONE);
                SharedPreferencesUtil.setTitleState(getActivity(), "this");
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case TagConfig.TAG_ALL_LIST:
                // Code 0 carries rows plus cate_list, and code 1 is handled below; any other code
                // leaves data, p and the indicators untouched.
                if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 0) {

                    JSONArray array = JSONObject.parseObject(getJsonFromMsg(msg)).getJSONObject("data").getJSONArray("cate_list");
                    // Turns each cate_list object into a TitleBean, with cid kept as cid and
                    // class_title stored as title_name.
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        TitleBean tb = new TitleBean();
                        tb.setCid(jsonObject.getString("cid"));
                        tb.setTitle_name(jsonObject.getString("class_title"));
                        list.add(tb);
                    }

                    // Tab labels follow cate_list order: entries 0, 1 and 2.
                    all_this_tv.setText(list.get(0).getTitle_name());
                    all_big_tv.setText(list.get(1).getTitle_name());
                    all_small_tv.setText(list.get(2).getTitle_name());

                    // Page 1 replaces the rows and later pages append, so after p = 2 data holds
                    // both pages.
                    if (p == 1) {
                        data.clear();
                    }

                    data.addAll(JsonUtil.getAllList(getJsonFromMsg(msg)));
                    // The first response builds the adapter around the data list; later ones keep
                    // it, so the list stays where it was scrolled. The refresh listener is set
                    // again below.
                    if (adapter == null) {
                        adapter = new AllAdapter(getActivity(), data);
                        myRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        myRecyclerView.isEnablePullRefresh(true);
                        myRecyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(this);
                    }

                    // On the starting tab's first reply the adapter was just built with data, so
                    // the notify is skipped; every other reply needs it.
                    if (!isFirst) {
                        adapter.notifyDataSetChanged();
                    }

                    // Both callbacks clear isFirst and reuse the current cid. Refresh asks for
                    // page 1, and load-more asks for p + 1.
                    myRecyclerView.setOnRefreshListener(new MyRecyclerView.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            isFirst = false;
                            p = 1;
                            getAllListData();
                        }

                        @Override
                        public void onLoadMore() {
                            isFirst = false;
                            p++;
                            getAllListData();
                        }
                    });

                    // p shows which indicator started the request: page 1 comes from a tab, from
                    // initView or from refresh, and a later page from load-more.
                    if (p == 1) {
                        myRecyclerView.stopRefresh();
                    } else {
                        myRecyclerView.stopLoadMore();
                    }
                } else if (JSONObject.parseObject(getJsonFromMsg(msg)).getInteger("code") == 1) {    //没有更多的数据
                    // On page 1, code 1 means the category is empty, so the old rows go; on a later
                    // page it means paging has ended, and the next load-more asks for it again.
                    if (p == 1) {
                        data.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        myRecyclerView.stopRefresh();
                        ToastUtil.showToast(getActivity(), "暂无数据");
                    } else {
                        // With p = 3 and code 1, p drops back to 2, the last page that returned
                        // rows.
                        p--;
                        myRecyclerView.stopLoadMore();
                        ToastUtil.showToast(getActivity(), "没有更多了");
                    }

                }
                break;
        }
    }

    /**
     * Sends token, cid, page and page_size by POST.
     */
    private void getAllListData() {
        // Page numbers go as strings, so p = 2 sends "2".
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("cid", cid);
        map.put("page", "" + p);
        map.put("page_size", "" + psize);
        getData(TagConfig.TAG_ALL_LIST, UrlStringConfig.URL_ALL_LIST, map, dialog, HTTP_METHOD.POST);
    }

    /**
     * Each set*Color method turns one tab's text light_blue, greys the other two with dark1 and
     * shows only that tab's indicator view.
     */
    private void setThisColor() {
        all_this_tv.setTextColor(getResources().getColor(R.color.light_blue));
        all_big_tv.setTextColor(getResources().getColor(R.color.dark1));
        all_small_tv.setTextColor(getResources().getColor(R.color.dark1));
        all_this_v.setVisibility(View.VISIBLE);
        all_big_v.setVisibility(View.GONE);
        all_small_v.setVisibility(View.GONE);
    }

    private void setBigColor() {
        all_this_tv.setTextColor(getResources().getColor(R.color.dark1));
        all_big_tv.setTextColor(getResources().getColor(R.color.light_blue));
        all_small_tv.setTextColor(getResources().getColor(R.color.dark1));
        all_this_v.setVisibility(View.GONE);
        all_big_v.setVisibility(View.VISIBLE);
        all_small_v.setVisibility(View.GONE);
    }

    private void setSmallColor() {
        all_this_tv.setTextColor(getResources().getColor(R.color.dark1));
        all_big_tv.setTextColor(getResources().getColor(R.color.dark1));
        all_small_tv.setTextColor(getResources().getColor(R.color.light_blue));
        all_this_v.setVisibility(View.GONE);
        all_big_v.setVisibility(View.GONE);
        all_small_v.setVisibility(View.VISIBLE);
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), PlatformDetailActivity.class);
        // position is one ahead of the data index, so position 1 opens data.get(0), whose a_id
        // goes as the "id" extra.
        intent.putExtra("id", data.get(position - 1).getA_id());
        startActivity(intent);
    }
}
