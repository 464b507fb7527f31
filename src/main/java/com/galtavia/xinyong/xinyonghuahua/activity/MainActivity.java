/*
 * Hosts the four bottom tabs. init wires each tab TextView to onClick and shows HomeFragment at
 * once, while the other three fragments are created on their first tap. showFragment hides the
 * fragment on screen and shows or adds the chosen one in main_content, so opened tabs stay in the
 * fragment manager with their state, and it recolours the tabs. HomeFragment's quick entry reaches
 * onClick(View, int), which stores the position with setPass and swaps in a fresh AllFragment.
 */
package com.galtavia.xinyong.xinyonghuahua.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.base.BaseActivity;
import com.galtavia.xinyong.xinyonghuahua.fragment.AllFragment;
import com.galtavia.xinyong.xinyonghuahua.fragment.CommonFragment;
import com.galtavia.xinyong.xinyonghuahua.fragment.HomeFragment;
import com.galtavia.xinyong.xinyonghuahua.fragment.MySelfFragment;
import com.galtavia.xinyong.xinyonghuahua.utils.SharedPreferencesUtil;

/**
 * 主界面：底部四个标签切换首页、贷款大全、常见问题、个人中心
 */
public class MainActivity extends BaseActivity implements HomeFragment.OnButtonClick {

    private TextView main_home_tv, main_all_tv, main_common_tv, main_myself_tv;
    private HomeFragment homeFragment;
    private AllFragment allFragment;
    private CommonFragment commonFragment;
    private MySelfFragment mySelfFragment;
    /**
     * The fragment now on screen, which showFragment hides before showing the next; null until
     * init's first showFragment.
     */
    private Fragment current;

    @Override
    protected void setOnCreate() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void init() {
        main_home_tv = findViewById(R.id.main_home_tv);
        main_home_tv.setOnClickListener(this);
        main_all_tv = findViewById(R.id.main_all_tv);
        main_all_tv.setOnClickListener(this);
        main_common_tv = findViewById(R.id.main_common_tv);
        main_common_tv.setOnClickListener(this);
        main_myself_tv = findViewById(R.id.main_myself_tv);
        main_myself_tv.setOnClickListener(this);

        homeFragment = new HomeFragment();
        // The listener is set before the fragment is shown, so HomeFragment can call onClick(View,
        // int) from its first display.
        homeFragment.setOnButtonClick(this);
        showFragment(homeFragment, main_home_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home_tv:
                showFragment(homeFragment, main_home_tv);
                break;
            case R.id.main_all_tv:
                if (allFragment == null) {
                    allFragment = new AllFragment();
                }
                showFragment(allFragment, main_all_tv);
                break;
            case R.id.main_common_tv:
                if (commonFragment == null) {
                    commonFragment = new CommonFragment();
                }
                showFragment(commonFragment, main_common_tv);
                break;
            case R.id.main_myself_tv:
                if (mySelfFragment == null) {
                    mySelfFragment = new MySelfFragment();
                }
                showFragment(mySelfFragment, main_myself_tv);
                break;
        }
    }

    /**
     * 首页快捷入口：保存分类，并用新的贷款大全页打开该分类
     */
    @Override
    public void onClick(View view, int position) {
        // Stored as text: position 2 is saved as "2".
        SharedPreferencesUtil.setPass(this, String.valueOf(position));
        if (allFragment != null) {
            // The old AllFragment is removed rather than reused, so only one AllFragment sits in
            // main_content.
            getSupportFragmentManager().beginTransaction().remove(allFragment).commit();
        }
        allFragment = new AllFragment();
        showFragment(allFragment, main_all_tv);
    }

    private void showFragment(Fragment fragment, TextView tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped when the chosen fragment is already current, so tapping the open tab leaves it
        // visible.
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        // A fragment already added is only shown again; the first time, it is added to
        // main_content.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        transaction.commit();
        // Set right after commit, which the manager carries out later, so current follows the last
        // tab asked for.
        current = fragment;
        // The chosen tab turns light_blue and the other three turn dark1.
        for (TextView t : new TextView[]{main_home_tv, main_all_tv, main_common_tv, main_myself_tv}) {
            t.setTextColor(getResources().getColor(t == tab ? R.color.light_blue : R.color.dark1));
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }
}
