/*
 * Holds the values of one entry as plain Strings plus a list of ShuXingBean, with no logic of its
 * own. Nothing here checks or converts a value, and any field not set stays null. It repeats
 * HomeBean's a_id, cid, a_title, a_pic, description and sq_num, and adds link_drss, cg_num, the
 * three *_miaoshu texts and the list.
 */
package com.galtavia.xinyong.xinyonghuahua.bean;

import java.util.List;

public class PlatformDetailBean {
    private String a_id;
    private String cid;
    private String a_title;

    private String a_pic;
    private String link_drss;
    private String sq_num;
    /**
     * sq_num and cg_num are Strings, so any arithmetic or comparison on them needs a parse that
     * can fail on empty or non-numeric text.
     */
    private String cg_num;
    private String description;
    private String sq_miaoshu;
    private String sx_miaoshu;
    private String qt_miaoshu;
    /**
     * The list is named shuXingBeans here but shuXingBean in HomeBean, so code copying between the
     * two beans must use different getter and setter names.
     */
    private List<ShuXingBean> shuXingBeans;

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

    public String getLink_drss() {
        return link_drss;
    }

    public void setLink_drss(String link_drss) {
        this.link_drss = link_drss;
    }

    public String getSq_num() {
        return sq_num;
    }

    public void setSq_num(String sq_num) {
        this.sq_num = sq_num;
    }

    public String getCg_num() {
        return cg_num;
    }

    public void setCg_num(String cg_num) {
        this.cg_num = cg_num;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSq_miaoshu() {
        return sq_miaoshu;
    }

    public void setSq_miaoshu(String sq_miaoshu) {
        this.sq_miaoshu = sq_miaoshu;
    }

    public String getSx_miaoshu() {
        return sx_miaoshu;
    }

    public void setSx_miaoshu(String sx_miaoshu) {
        this.sx_miaoshu = sx_miaoshu;
    }

    public String getQt_miaoshu() {
        return qt_miaoshu;
    }

    public void setQt_miaoshu(String qt_miaoshu) {
        this.qt_miaoshu = qt_miaoshu;
    }

    public List<ShuXingBean> getShuXingBeans() {
        return shuXingBeans;
    }

    public void setShuXingBeans(List<ShuXingBean> shuXingBeans) {
        this.shuXingBeans = shuXingBeans;
    }
}
