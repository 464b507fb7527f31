/*
 * Shows one platform's detail page. `init` reads the saved token and the "id" extra, binds the
 * views, and posts both as token and a_id through `getDetailData`. The reply comes back to
 * `handleMsg` under `TAG_PLATFORM_DETAIL`, which parses it into `fdb` and fills the header, up to
 * four attribute slots and three description texts. `fdb` is the state shared with `onClick`: its
 * apply button opens the bean's link in `WebViewActivity` when the saved state is "success", and
 * otherwise sends the user to `LoginActivity`.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.base.BaseActivity;
import com.galtavia.xinyong.xinyonghuahua.bean.PlatformDetailBean;
import com.galtavia.xinyong.xinyonghuahua.net.JsonUtil;
import com.galtavia.xinyong.xinyonghuahua.net.TagConfig;
import com.galtavia.xinyong.xinyonghuahua.net.UrlStringConfig;
import com.galtavia.xinyong.xinyonghuahua.okhttp.https.HTTP_METHOD;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 类的作用：平台详情界面
 */

public class PlatformDetailActivity extends BaseActivity {

    private TextView title;
    private LinearLayout back;
    private Button but;
    private String id;
    private ImageView detail_logo,detail_title1_wenhao,detail_title2_wenhao,detail_title3_wenhao
            ,detail_title4_wenhao;
    private TextView detail_title,detail_num,detail_description,detail_chenggl,detail_title1_up,detail_title1_down
            ,detail_title2_up,detail_title2_down,detail_title3_up,detail_title3_down
            ,detail_title4_up,detail_title4_down,detail_tiaoj_tv,detail_zhil_tv,detail_qit_tv;
    private View detail_view1,detail_view2,detail_view3;
    private RelativeLayout detail_title1_ll,detail_title2_ll,detail_title3_ll,detail_title4_ll;
    private LinearLayout detail_title_out_ll;
    /**
     * Starts as an empty bean and is replaced only when a reply with code 0 is parsed, so the
     * apply button always has a bean to read, even before any data has arrived.
     */
    private PlatformDetailBean fdb=new PlatformDetailBean();
    private String token;
    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_platform_detail);
    }

    @Override
    protected void init() {
        // The token and the id are read first because `getDetailData`, called partway through
        // `init`, puts both into the request map.
        token = SharedPreferencesUtil.getToken(this);
        id=getIntent().getStringExtra("id");
        title = findViewById(R.id.title);
        title.setText("平台详情");
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        detail_logo= findViewById(R.id.detail_logo);
        detail_title=findViewById(R.id.detail_title);
        detail_num=findViewById(R.id.detail_num);
        detail_description=findViewById(R.id.detail_description);
        detail_chenggl=findViewById(R.id.detail_chenggl);
        detail_title1_up=findViewById(R.id.detail_title1_up);
        detail_title1_down=findViewById(R.id.detail_title1_down);
        detail_title2_up=findViewById(R.id.detail_title2_up);
        detail_title2_down=findViewById(R.id.detail_title2_down);
        detail_title3_up=findViewById(R.id.detail_title3_up);
        detail_title3_down=findViewById(R.id.detail_title3_down);
        detail_title4_up=findViewById(R.id.detail_title4_up);
        detail_title4_down=findViewById(R.id.detail_title4_down);
        detail_tiaoj_tv=findViewById(R.id.detail_tiaoj_tv);
        detail_zhil_tv=findViewById(R.id.detail_zhil_tv);
        detail_qit_tv=findViewById(R.id.detail_qit_tv);
        detail_view1=findViewById(R.id.detail_view1);
        detail_view2=findViewById(R.id.detail_view2);
        detail_view3=findViewById(R.id.detail_view3);

        but= findViewById(R.id.detail_but);
        but.setOnClickListener(this);

        getDetailData();

        detail_title1_ll=findViewById(R.id.detail_title1_ll);
        detail_title2_ll=findViewById(R.id.detail_title2_ll);
        detail_title3_ll=findViewById(R.id.detail_title3_ll);
        detail_title4_ll=findViewById(R.id.detail_title4_ll);

        detail_title_out_ll=findViewById(R.id.detail_title_out_ll);

        detail_title1_wenhao=findViewById(R.id.detail_title1_wenhao);
        detail_title2_wenhao=findViewById(R.id.detail_title2_wenhao);
        detail_title3_wenhao=findViewById(R.id.detail_title3_wenhao);
        detail_title4_wenhao=findViewById(R.id.detail_title4_wenhao);



        // `handleMsg` only ever makes these icons visible, next to the first attribute named
        // "月利率", and never hides them, so any other visibility comes from the layout. A click on
        // any of the four opens the same `DialogActivity`.
        detail_title1_wenhao.setOnClickListener(this);
        detail_title2_wenhao.setOnClickListener(this);
        detail_title3_wenhao.setOnClickListener(this);
        detail_title4_wenhao.setOnClickListener(this);




    }

    /**
     * Routes clicks from back, the apply button and the four icons; any other view id falls
     * through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.detail_but:
                Intent intent=new Intent();
                // The saved login state must equal "success" for the link in `fdb` to be opened.
                // Any other state opens `LoginActivity` with type 1, and the link is not passed
                // on.
                if (SharedPreferencesUtil.getState(PlatformDetailActivity.this).equals("success")) {
                    intent.setClass(PlatformDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "申请信息");
                    intent.putExtra("url", fdb.getLink_drss());
                }else {
                    intent.setClass(PlatformDetailActivity.this, LoginActivity.class);
                    intent.putExtra("type",1);
                }
                startActivity(intent);
                break;
            // All four icon cases start `DialogActivity` with no extras, so the dialog gets
            // nothing that tells it which attribute was tapped.
            case R.id.detail_title1_wenhao:
                Intent wenhao1=new Intent(this, DialogActivity.class);
                startActivity(wenhao1);
                break;
            case R.id.detail_title2_wenhao:

                Intent wenhao2=new Intent(this, DialogActivity.class);
                startActivity(wenhao2);

                break;
            case R.id.detail_title3_wenhao:
                Intent wenhao3=new Intent(this, DialogActivity.class);
                startActivity(wenhao3);
                break;
            case R.id.detail_title4_wenhao:
                Intent wenhao4=new Intent(this, DialogActivity.class);
                startActivity(wenhao4);
                break;
        }
    }
    // 获取详情信息
    private void getDetailData() {
        // Sends the token and the platform id as a POST. The reply is matched in `handleMsg` by
        // `TAG_PLATFORM_DETAIL`, and the dialog field is handed to `getData` along with the
        // request.
        Map<String,String> map=new HashMap<>();
        map.put("token",token);
        map.put("a_id",id);
        getData(TagConfig.TAG_PLATFORM_DETAIL, UrlStringConfig.URL_PLATFORM_DETAIL, map, dialog, HTTP_METHOD.POST);
    }

    /**
     * Handles only `TAG_PLATFORM_DETAIL`. A reply whose code is not 0 leaves `fdb` and every view
     * as they were.
     */
    @Override
    public void handleMsg(Message msg) {

        switch (msg.what){
            case TagConfig.TAG_PLATFORM_DETAIL:
                // The same JSON text is read twice: once here to check code, then again by
                // `JsonUtil` to build the bean.
                JSONObject json=JSONObject.parseObject(getJsonFromMsg(msg));
                if (json.getInteger("code")==0){
                    fdb=JsonUtil.getPlatformDetail(getJsonFromMsg(msg));
                    // Glide shows the iconnn placeholder until the image at the bean's picture URL
                    // loads into the logo view.
                    Glide.with(this).load(fdb.getA_pic()).placeholder(R.mipmap.iconnn).into(detail_logo);
                    detail_title.setText(fdb.getA_title());
                    detail_num.setText(fdb.getSq_num());
                    detail_description.setText(fdb.getDescription());
                    // The value is shown with a percent sign appended, so a value of 85 is
                    // displayed as "85%".
                    detail_chenggl.setText(fdb.getCg_num()+"%");
                    int size;
                    // A missing attribute list counts as size 0. It then falls through to the last
                    // branch, which hides the whole attribute row.
                    if (fdb.getShuXingBeans()==null){
                        size=0;
                    }else {
                        size=fdb.getShuXingBeans().size();
                    }
                    // Attributes fill the slots from number 4 downward: item 0 goes to slot 4,
                    // item 1 to slot 3, item 2 to slot 2 and item 3 to slot 1. Unused slots are
                    // hidden along with some separators. For example, size 2 fills slots 4 and 3,
                    // hides slots 1 and 2 and separators 2 and 3, and keeps separator 1.
                    if(size==1){
                        detail_title4_up.setText(fdb.getShuXingBeans().get(0).getAttr_name());
                        detail_title4_down.setText(fdb.getShuXingBeans().get(0).getAttr_value());
                        // Only an attribute whose name is exactly "月利率" gets its help icon. In the
                        // longer branches the else-if chain shows the icon for the first matching
                        // item only.
                        if (fdb.getShuXingBeans().get(0).getAttr_name().equals("月利率")){
                            detail_title4_wenhao.setVisibility(View.VISIBLE);
                        }
                        detail_title1_ll.setVisibility(View.GONE);
                        detail_title2_ll.setVisibility(View.GONE);
                        detail_title3_ll.setVisibility(View.GONE);
                        detail_view1.setVisibility(View.GONE);
                        detail_view2.setVisibility(View.GONE);
                        detail_view3.setVisibility(View.GONE);
                    }else if (size==2){
                        detail_title4_up.setText(fdb.getShuXingBeans().get(0).getAttr_name());
                        detail_title4_down.setText(fdb.getShuXingBeans().get(0).getAttr_value());
                        detail_title3_up.setText(fdb.getShuXingBeans().get(1).getAttr_name());
                        detail_title3_down.setText(fdb.getShuXingBeans().get(1).getAttr_value());
                        if (fdb.getShuXingBeans().get(0).getAttr_name().equals("月利率")){
                            detail_title4_wenhao.setVisibility(View.VISIBLE);
                        }else if (fdb.getShuXingBeans().get(1).getAttr_name().equals("月利率")){
                            detail_title3_wenhao.setVisibility(View.VISIBLE);
                        }
                        detail_title1_ll.setVisibility(View.GONE);
                        detail_title2_ll.setVisibility(View.GONE);
                        detail_view2.setVisibility(View.GONE);
                        detail_view3.setVisibility(View.GONE);
                    }else if (size==3){
                        detail_title4_up.setText(fdb.getShuXingBeans().get(0).getAttr_name());
                        detail_title4_down.setText(fdb.getShuXingBeans().get(0).getAttr_value());
                        detail_title3_up.setText(fdb.getShuXingBeans().get(1).getAttr_name());
                        detail_title3_down.setText(fdb.getShuXingBeans().get(1).getAttr_value());
                        detail_title2_up.setText(fdb.getShuXingBeans().get(2).getAttr_name());
                        detail_title2_down.setText(fdb.getShuXingBeans().get(2).getAttr_value());

                        if (fdb.getShuXingBeans().get(0).getAttr_name().equals("月利率")){
                            detail_title4_wenhao.setVisibility(View.VISIBLE);
                        }else if (fdb.getShuXingBeans().get(1).getAttr_name().equals("月利率")){
                            detail_title3_wenhao.setVisibility(View.VISIBLE);
                        }else if (fdb.getShuXingBeans().get(2).getAttr_name().equals("月利率")){
                            detail_title2_wenhao.setVisibility(View.VISIBLE);
                        }
                        detail_title1_ll.setVisibility(View.GONE);
                        detail_view1.setVisibility(View.GONE);
                    }else if (size==4){
                        detail_title4_up.setText(fdb.getShuXingBeans().get(0).getAttr_name());
                        detail_title4_down.setText(fdb.getShuXingBeans().get(0).getAttr_value());
                        detail_title3_up.setText(fdb.getShuXingBeans().get(1).getAttr_name());
                        detail_title3_down.setText(fdb.getShuXingBeans().get(1).getAttr_value());
                        detail_title2_up.setText(fdb.getShuXingBeans().get(2).getAttr_name());
                        detail_title2_down.setText(fdb.getShuXingBeans().get(2).getAttr_value());
                        detail_title1_up.setText(fdb.getShuXingBeans().get(3).getAttr_name());
                        detail_title1_down.setText(fdb.getShuXingBeans().get(3).getAttr_value());
                        if (fdb.getShuXingBeans().get(0).getAttr_name().equals("月利率")){
                            detail_title4_wenhao.setVisibility(View.VISIBLE);
                        }else if (fdb.getShuXingBeans().get(1).getAttr_name().equals("月利率")){
                            detail_title3_wenhao.setVisibility(View.VISIBLE);
                        }else if (fdb.getShuXingBeans().get(2).getAttr_name().equals("月利率")){
                            detail_title2_wenhao.setVisibility(View.VISIBLE);
                        }else if (fdb.getShuXingBeans().get(3).getAttr_name().equals("月利率")){
                            detail_title1_wenhao.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Reached for size 0 and for more than four items. The outer container is
                        // hidden, so a list longer than four shows none of its attributes.
                        detail_title_out_ll.setVisibility(View.GONE);
                    }


                    // The three description texts are set after the attribute branches, so they
                    // are filled whatever the list size.
                    detail_tiaoj_tv.setText(fdb.getSq_miaoshu());
                    detail_zhil_tv.setText(fdb.getSx_miaoshu());
                    detail_qit_tv.setText(fdb.getQt_miaoshu());
                }

                break;
        }
    }


}
