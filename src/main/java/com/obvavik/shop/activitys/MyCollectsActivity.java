/*
 * Shows the user's saved items in three tabs and lets them delete a selection from the current
 * tab, using the tab position as the delete type sent to DelCollect. The isManage flag drives the
 * top-right button: the first tap turns on select mode in the current tab's adapter, later taps
 * delete. Switching tabs while managing turns select mode on in the new tab too. A successful
 * delete reloads all three lists, which resets the flag and the button text.
 */
package com.obvavik.shop.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.FixPageAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.fragments.FragmentFactory;
import com.obvavik.shop.fragments.MyFunnyCollectFragment;
import com.obvavik.shop.fragments.MyProductCollectFragment;
import com.obvavik.shop.fragments.MyVideoCollectFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏:趣事、商品、视频三个标签。右上角"管理"让列表显示勾选框并变成"删除",
 * 删除当前标签里勾选的收藏后刷新列表,回到浏览状态
 */
public class MyCollectsActivity extends BaseActivity {

    private ViewPager mViewPager;
    private List<Fragment> fragments;
    /**
     * Its length sets how many fragments are made; the order must match the fragment indices cast
     * in reload and the types DelCollect expects.
     */
    private String[] titles = new String[]{"趣事", "商品", "视频"};
    /**
     * false while browsing; true while the lists show checkboxes and the button reads 删除.
     */
    private boolean isManage;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_collects;
    }

    @Override
    protected void initView() {
        setTitle("我的收藏");
        // rightBaseBtn3 and rightBaseText come from BaseActivity; the text is the label the click
        // handler switches.
        rightBaseBtn3.setVisibility(View.VISIBLE);
        rightBaseText.setText("管理");
        mViewPager = findViewById(R.id.vp_collect);
        // 标签位置就是删除收藏的 type:0 趣事、1 商品、2 视频
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(FragmentFactory.createCollectFragment(i));
        }
        FixPageAdapter fixPageAdapter = new FixPageAdapter(getSupportFragmentManager());
        fixPageAdapter.setTitles(titles);
        fixPageAdapter.setFragments(fragments);
        mViewPager.setAdapter(fixPageAdapter);
        // With three pages a limit of 2 keeps every other page alive from any position, so
        // showSelect and reload can reach each adapter.
        mViewPager.setOffscreenPageLimit(2);
        ((SmartTabLayout) findViewById(R.id.smart_tablayout)).setViewPager(mViewPager);
    }

    @Override
    protected void initListener() {
        super.initListener();
        rightBaseBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only enters select mode, on the current tab; deletion needs a
                // second tap.
                if (isManage) {
                    deleteCollects();
                } else {
                    isManage = true;
                    rightBaseText.setText("删除");
                    showSelect(mViewPager.getCurrentItem());
                }
            }
        });
        // 管理状态下切换标签,新标签也显示勾选框
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (isManage) {
                    showSelect(position);
                }
            }
        });
    }

    /**
     * Chooses the adapter by fragment type, for the fragment at the pager position.
     */
    private void showSelect(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment instanceof MyFunnyCollectFragment) {
            ((MyFunnyCollectFragment) fragment).getMyFunnyCollectAdapter().showSelect();
        } else if (fragment instanceof MyProductCollectFragment) {
            ((MyProductCollectFragment) fragment).getMyProductCollectAdapter().showSelect();
        } else if (fragment instanceof MyVideoCollectFragment) {
            ((MyVideoCollectFragment) fragment).getMyVideoCollectAdapter().showSelect();
        }
    }

    /**
     * Same dispatch as showSelect, returning the ids checked in that tab's adapter.
     */
    private List<String> getSelectedIds(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment instanceof MyFunnyCollectFragment) {
            return ((MyFunnyCollectFragment) fragment).getMyFunnyCollectAdapter().getSelectedIds();
        } else if (fragment instanceof MyProductCollectFragment) {
            return ((MyProductCollectFragment) fragment).getMyProductCollectAdapter().getSelectedIds();
        }
        return ((MyVideoCollectFragment) fragment).getMyVideoCollectAdapter().getSelectedIds();
    }

    /**
     * 重新加载三个列表,新数据不带勾选框,也就退出了管理状态
     */
    private void reload() {
        // Reset before the lists reload so the button and flag match the plain lists that come
        // back.
        isManage = false;
        rightBaseText.setText("管理");
        ((MyFunnyCollectFragment) fragments.get(0)).loadData();
        ((MyProductCollectFragment) fragments.get(1)).loadData();
        ((MyVideoCollectFragment) fragments.get(2)).loadData();
    }

    private void deleteCollects() {
        // The tab index is the delete type: on the 商品 tab getCurrentItem() is 1, so DelCollect(1,
        // ids) deletes product collects.
        int type = mViewPager.getCurrentItem();
        List<String> ids = getSelectedIds(type);
        // Nothing checked: a toast and no request.
        if (ids.isEmpty()) {
            ToastUtils.showShort("请选择要删除的收藏");
            return;
        }
        LoadingDiaLogUtils.showLoadingDialog(this);
        ApiModule.getInstance().DelCollect(type, ids, new BaseHttpObserver<BaseResBean<String>>() {
            @Override
            public void onSuccess(BaseResBean<String> bean) {
                ToastUtils.showShort("删除成功");
                reload();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Select mode and the checked items are left as they were, so tapping 删除 again
                // repeats the request.
                ToastUtils.showShort(msg);
            }
        });
    }
}
