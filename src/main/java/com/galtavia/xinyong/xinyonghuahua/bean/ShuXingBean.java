package com.galtavia.xinyong.xinyonghuahua.bean;

/**
 * One attribute of a loan (for example 额度 or 月利率), as read from shuxing_list.
 */
public class ShuXingBean {
    private String attr_id;
    private String attr_name;
    private String attr_value;

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public void setAttr_value(String attr_value) {
        this.attr_value = attr_value;
    }
}
