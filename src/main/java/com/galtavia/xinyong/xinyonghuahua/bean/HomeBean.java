/*
 * Holds one row of AllFragment's list, which JsonUtil.getAllList returns. AllFragment reads only
 * a_id from it, to pass as the "id" extra to PlatformDetailActivity. Beside the plain String
 * fields sit two lists, shuXingBean and keywords, each with its own getter and setter.
 */
package com.galtavia.xinyong.xinyonghuahua.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {
    private String a_id;
    private String cid;
    private String a_title;
    private String a_pic;
    private String description;
    private String sq_num;
    /**
     * The list getters hand back the stored list object itself, so changes made through them show
     * in this bean; both lists stay null until their setter runs.
     */
    private List<ShuXingBean> shuXingBean;
    private ArrayList<String> keywords;

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getA_title() {
        return a_title;
    }

    public void setA_title(String a_title) {
        this.a_title = a_title;
    }

    public String getA_pic() {
        return a_pic;
    }

    public void setA_pic(String a_pic) {
        this.a_pic = a_pic;
    }

    public String getSq_num() {
        return sq_num;
    }

    public void setSq_num(String sq_num) {
        this.sq_num = sq_num;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ShuXingBean> getShuXingBean() {
        return shuXingBean;
    }

    public void setShuXingBean(List<ShuXingBean> shuXingBean) {
        this.shuXingBean = shuXingBean;
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }
}
