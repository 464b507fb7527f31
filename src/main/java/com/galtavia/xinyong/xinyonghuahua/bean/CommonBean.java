/*
 * Holds one entry of the list in CommonFragment, which receives these from JsonUtil.getCommonList
 * and reads only a_id, to build the page it opens for a tapped row. Every field is a String with a
 * plain getter and setter, and a field never set stays null.
 */
package com.galtavia.xinyong.xinyonghuahua.bean;

public class CommonBean {
    private String a_id;
    private String cid;
    private String a_title;
    private String a_pic;
    private String description;
    /**
     * clicknum and createtime are Strings, not numbers or dates, so any code that compares or
     * sorts by them must parse them first.
     */
    private String clicknum;
    private String createtime;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClicknum() {
        return clicknum;
    }

    public void setClicknum(String clicknum) {
        this.clicknum = clicknum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
