/*
 * Turns server response text into bean objects using fastjson, and keeps no state between calls.
 * Each static method parses the whole string, reads its "data" member, and copies named fields
 * into new beans. Loan entries from getHomeList and getAllList, and the single detail from
 * getPlatformDetail, share one mapping of the "shuxing_list" array into ShuXingBean lists. News
 * entries from getCommonList have no nested lists. An absent entry array or attribute array gives
 * an empty list, not null.
 */
package com.galtavia.xinyong.xinyonghuahua.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galtavia.xinyong.xinyonghuahua.bean.CommonBean;
import com.galtavia.xinyong.xinyonghuahua.bean.HomeBean;
import com.galtavia.xinyong.xinyonghuahua.bean.PlatformDetailBean;
import com.galtavia.xinyong.xinyonghuahua.bean.ShuXingBean;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    /**
     * Expects a top-level object whose "data" is an array of loan entries, and returns one
     * HomeBean per entry in array order; {"data":[]} gives an empty list.
     */
    public static List<HomeBean> getHomeList(String jsonFromMsg) {

        JSONObject object = JSONObject.parseObject(jsonFromMsg);
        JSONArray jsonArray = object.getJSONArray("data");
        List<HomeBean>  list = new ArrayList<>();
        int size = 0;
        // A null here means "data" is absent or JSON null; size stays 0, the loop is skipped, and
        // an empty list is returned.
        if (jsonArray == null) {
            size = 0;
        } else {
            size = jsonArray.size();
        }
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            HomeBean bean = new HomeBean();
            // fastjson getString gives the text form of any value, so a numeric a_id of 5 becomes
            // "5", and a missing key gives null.
            bean.setA_id(jsonObject.getString("a_id"));
            bean.setCid(jsonObject.getString("cid"));
            bean.setA_title(jsonObject.getString("a_title"));
            bean.setA_pic(jsonObject.getString("a_pic"));
            bean.setSq_num(jsonObject.getString("sq_num"));
            bean.setDescription(jsonObject.getString("description"));
            // Unlike the attribute list, keywords has no absent-key branch: each entry must carry
            // a "keywords" array whose elements are JSON strings for the cast below.
            JSONArray ja = jsonObject.getJSONArray("keywords");
            ArrayList<String> al = new ArrayList<>();
            for (int h = 0; h < ja.size(); h++) {
                String str = (String) ja.get(h);
                al.add(str);
            }
            bean.setKeywords(al);
            List<ShuXingBean> list1 = new ArrayList<>();
            JSONArray shuxin = jsonObject.getJSONArray("shuxing_list");
            int size1 = 0;
            // An entry without "shuxing_list" still gets an empty, non-null attribute list.
            if (shuxin == null) {
                size1 = 0;
            } else {
                size1 = shuxin.size();
            }
            for (int j = 0; j < size1; j++) {
                JSONObject js = shuxin.getJSONObject(j);
                ShuXingBean shuXingBean = new ShuXingBean();
                shuXingBean.setAttr_id(js.getString("attr_id"));
                shuXingBean.setAttr_name(js.getString("attr_name"));
                shuXingBean.setAttr_value(js.getString("attr_value"));
                list1.add(shuXingBean);
            }
            bean.setShuXingBean(list1);
            list.add(bean);
        }
        return list;
    }

    /**
     * News entries are flat, so only scalar fields are copied and no nested arrays are read.
     */
    public static List<CommonBean> getCommonList(String jsonFromMsg) {
        JSONObject object = JSONObject.parseObject(jsonFromMsg);
        JSONArray jsonArray = object.getJSONArray("data");
        List<CommonBean> list = new ArrayList<>();
        int size = 0;
        if (jsonArray == null) {
            size = 0;
        } else {
            size = jsonArray.size();
        }
        for (int i = 0; i < size; i++) {
            JSONObject js = jsonArray.getJSONObject(i);
            CommonBean cb = new CommonBean();
            cb.setA_id(js.getString("a_id"));
            cb.setCid(js.getString("cid"));
            cb.setA_title(js.getString("a_title"));
            cb.setA_pic(js.getString("a_pic"));
            cb.setDescription(js.getString("description"));
            // clicknum and createtime stay as raw strings; nothing here parses them as numbers or
            // dates.
            cb.setClicknum(js.getString("clicknum"));
            cb.setCreatetime(js.getString("createtime"));

            list.add(cb);
        }
        return list;
    }

    /**
     * Here "data" is an object and the entries sit under its "daikuan_list" array; the per-entry
     * mapping repeats getHomeList's, so a change to one usually belongs in both.
     */
    public static List<HomeBean> getAllList(String jsonFromMsg) {
        JSONObject object = JSONObject.parseObject(jsonFromMsg);
        JSONObject jsonObject = object.getJSONObject("data");
        JSONArray array = jsonObject.getJSONArray("daikuan_list");
        List<HomeBean>  list = new ArrayList<>();
        int size = 0;
        // An absent "daikuan_list" gives an empty list, but the "data" object itself must be
        // present.
        if (array == null) {
            size = 0;
        } else {
            size = array.size();
        }
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject1 = array.getJSONObject(i);
            HomeBean bean = new HomeBean();
            bean.setA_id(jsonObject1.getString("a_id"));
            bean.setCid(jsonObject1.getString("cid"));
            bean.setA_title(jsonObject1.getString("a_title"));
            bean.setA_pic(jsonObject1.getString("a_pic"));
            bean.setSq_num(jsonObject1.getString("sq_num"));
            bean.setDescription(jsonObject1.getString("description"));
            JSONArray ja = jsonObject1.getJSONArray("keywords");
            ArrayList<String> al = new ArrayList<>();
            for (int h = 0; h < ja.size(); h++) {
                String str = (String) ja.get(h);
                al.add(str);
            }
            bean.setKeywords(al);
            List<ShuXingBean> list1 = new ArrayList<>();
            JSONArray shuxin = jsonObject1.getJSONArray("shuxing_list");
            int size1 = 0;
            if (shuxin == null) {
                size1 = 0;
            } else {
                size1 = shuxin.size();
            }
            for (int j = 0; j < size1; j++) {
                JSONObject js = shuxin.getJSONObject(j);
                ShuXingBean shuXingBean = new ShuXingBean();
                shuXingBean.setAttr_id(js.getString("attr_id"));
                shuXingBean.setAttr_name(js.getString("attr_name"));
                shuXingBean.setAttr_value(js.getString("attr_value"));
                list1.add(shuXingBean);
            }
            bean.setShuXingBean(list1);
            list.add(bean);
        }
        return list;
    }

    /**
     * "data" holds one object here, so a single bean is returned rather than a list.
     */
    public static PlatformDetailBean getPlatformDetail(String jsonFromMsg) {
        JSONObject object = JSONObject.parseObject(jsonFromMsg);
        JSONObject jsonObject = object.getJSONObject("data");


            PlatformDetailBean pd = new PlatformDetailBean();
            pd.setA_id(jsonObject.getString("a_id"));
            pd.setCid(jsonObject.getString("cid"));
            pd.setA_title(jsonObject.getString("a_title"));
            pd.setA_pic(jsonObject.getString("a_pic"));
            pd.setLink_drss(jsonObject.getString("link_drss"));
            pd.setSq_num(jsonObject.getString("sq_num"));
            pd.setCg_num(jsonObject.getString("cg_num"));
            pd.setDescription(jsonObject.getString("description"));
            pd.setSq_miaoshu(jsonObject.getString("sq_miaoshu"));
            pd.setSx_miaoshu(jsonObject.getString("sx_miaoshu"));
            pd.setQt_miaoshu(jsonObject.getString("qt_miaoshu"));
            List<ShuXingBean> list1 = new ArrayList<>();
            JSONArray shuxin = jsonObject.getJSONArray("shuxing_list");
            int size1 = 0;
            if (shuxin == null) {
                size1 = 0;
            } else {
                size1 = shuxin.size();
            }
            for (int j = 0; j < size1; j++) {
                JSONObject js = shuxin.getJSONObject(j);
                ShuXingBean shuXingBean = new ShuXingBean();
                shuXingBean.setAttr_id(js.getString("attr_id"));
                shuXingBean.setAttr_name(js.getString("attr_name"));
                shuXingBean.setAttr_value(js.getString("attr_value"));
                list1.add(shuXingBean);
            }
            // The detail bean takes its attributes through setShuXingBeans, while HomeBean uses
            // setShuXingBean.
            pd.setShuXingBeans(list1);
            return pd;

    }
}
