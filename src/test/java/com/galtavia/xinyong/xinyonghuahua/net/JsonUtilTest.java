/*
 * Checks JsonUtil's readers against small inline JSON strings. List readers must give an empty
 * list when data is missing, JSON numbers must come back as strings in the beans, and nested
 * shuxing_list entries must become attribute beans.
 */
package com.galtavia.xinyong.xinyonghuahua.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtavia.xinyong.xinyonghuahua.bean.CommonBean;
import com.galtavia.xinyong.xinyonghuahua.bean.HomeBean;
import com.galtavia.xinyong.xinyonghuahua.bean.PlatformDetailBean;

import org.junit.Test;

import java.util.Arrays;

/** The rules JsonUtil's comments state. */
public class JsonUtilTest {

    @Test
    public void listsGiveEmptyWithoutDataAndMapEachItemAsText() {
        // {"code":0} has no data key, so each list reader must still return a non-null empty list,
        // or isEmpty would throw.
        assertTrue(JsonUtil.getHomeList("{\"code\":0}").isEmpty());
        assertTrue(JsonUtil.getCommonList("{\"code\":0}").isEmpty());
        HomeBean home = JsonUtil.getHomeList(
                "{\"data\":[{\"a_id\":7,\"a_title\":\"T\",\"sq_num\":120,\"keywords\":[\"a\",\"b\"]}]}").get(0);
        // a_id and sq_num are JSON numbers here (7 and 120), yet the bean must hold the strings
        // "7" and "120".
        assertEquals("7", home.getA_id());
        assertEquals("120", home.getSq_num());
        assertEquals(Arrays.asList("a", "b"), home.getKeywords());
        // The item has no shuxing_list key, so the attribute list must be empty, not null.
        assertTrue(home.getShuXingBean().isEmpty());
        CommonBean news = JsonUtil.getCommonList(
                "{\"data\":[{\"a_id\":\"3\",\"a_title\":\"Q\",\"clicknum\":12,\"createtime\":\"2026-11-02\"}]}").get(0);
        // clicknum 12 is a number in the JSON and must read back as "12", while createtime is
        // already text and passes through unchanged.
        assertEquals("12", news.getClicknum());
        assertEquals("2026-11-02", news.getCreatetime());
    }

    @Test
    public void allListReadsDataDaikuanListAndDetailReadsOneObject() {
        // getAllList reads data.daikuan_list, so a payload carrying only cate_list gives no items.
        assertTrue(JsonUtil.getAllList("{\"data\":{\"cate_list\":[]}}").isEmpty());
        HomeBean loan = JsonUtil.getAllList("{\"data\":{\"daikuan_list\":[{\"a_id\":\"1\",\"keywords\":[],"
                + "\"shuxing_list\":[{\"attr_id\":\"1\",\"attr_name\":\"额度\",\"attr_value\":\"5万\"}]}]}}").get(0);
        assertEquals("额度", loan.getShuXingBean().get(0).getAttr_name());
        assertEquals("5万", loan.getShuXingBean().get(0).getAttr_value());
        PlatformDetailBean detail = JsonUtil.getPlatformDetail("{\"data\":{\"a_id\":\"2\",\"link_drss\":\"https://x\","
                + "\"cg_num\":85,\"qt_miaoshu\":\"q\",\"shuxing_list\":[{\"attr_name\":\"月利率\",\"attr_value\":\"0.8%\"}]}}");
        assertEquals("https://x", detail.getLink_drss());
        // cg_num 85 is numeric in the JSON and must come back as "85", like the list fields.
        assertEquals("85", detail.getCg_num());
        assertEquals("q", detail.getQt_miaoshu());
        assertEquals("0.8%", detail.getShuXingBeans().get(0).getAttr_value());
        // A detail object without shuxing_list still gives an empty attribute list rather than
        // null.
        assertTrue(JsonUtil.getPlatformDetail("{\"data\":{\"a_id\":\"2\"}}").getShuXingBeans().isEmpty());
    }
}
