/*
 * Pairs a category cid with its display name. AllFragment builds these from cate_list and takes
 * the first three as its tab labels and tab cids.
 */
package com.galtavia.xinyong.xinyonghuahua.bean;

public class TitleBean {
    private String cid;
    private String title_name;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }
}
