/*
 * The "my account" tab: a header with the current user's avatar and phone, a tabbed pager of four
 * order lists, and six entry buttons. initView builds everything once. onResume refreshes the
 * header from the local user store each time the page comes back, and one private onClick
 * dispatches the buttons by view id.
 */
package com.obvavik.shop.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.user.UserDBHelper;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.CouponsActivity;
import com.obvavik.shop.activitys.MyAddressActivity;
import com.obvavik.shop.activitys.MyCollectsActivity;
import com.obvavik.shop.activitys.MyHistoryActivity;
import com.obvavik.shop.activitys.MyShopEntrance;
import com.obvavik.shop.activitys.SettingActivity;
import com.obvavik.shop.adapter.FixPageAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的：用户头像和手机号，按状态分的四个订单列表，地址、优惠券、收藏、开店和设置入口
 */
public class MyFragment extends BaseFragment {

    /**
     * The tab titles; their count also sets how many order pages are created and the pager's
     * offscreen limit.
     */
    private String[] titles = new String[]{
            "待付款",
            "待发货",
            "待收货",
            "已完成",
    };
    /**
     * Bound in initView and rewritten in every onResume.
     */
    private ImageView imgMyAvatar;
    private TextView tvMyPhone;

    public static Fragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        imgMyAvatar = view.findViewById(R.id.img_my_avatar);
        tvMyPhone = view.findViewById(R.id.tv_my_phone);
        // 订单状态 "0".."3" 各一页，实例取自工厂的缓存
        List<Fragment> fragments = new ArrayList<>();
        // Index j becomes the status passed to the factory, so the title at index j must describe
        // status j.
        for (int j = 0; j < titles.length; j++) {
            fragments.add(FragmentFactory.createOrderFragment(j));
        }
        FixPageAdapter fixPagerAdapter = new FixPageAdapter(getChildFragmentManager());
        fixPagerAdapter.setTitles(titles);
        fixPagerAdapter.setFragments(fragments);
        ViewPager vpMyOrder = view.findViewById(R.id.vp_my_order);
        vpMyOrder.setAdapter(fixPagerAdapter);
        // With a limit of 4, all four order pages stay alive, so swiping between tabs does not
        // rebuild them.
        vpMyOrder.setOffscreenPageLimit(titles.length);
        ((SmartTabLayout) view.findViewById(R.id.smart_tablayout)).setViewPager(vpMyOrder);
        // Each of these six buttons goes to onClick below; an id added here without a matching
        // case does nothing when tapped.
        for (int id : new int[]{R.id.btn_my_setting, R.id.btn_my_address, R.id.btn_my_coupons, R.id.btn_my_collects, R.id.btn_my_history, R.id.btn_my_shop}) {
            view.findViewById(id).setOnClickListener(this::onClick);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到本页都重新读取当前用户
        tvMyPhone.setText(UserDBHelper.getInstance().getPhone());
        // Glide shows the default avatar while the picture loads.
        Glide.with(this).load(UserDBHelper.getInstance().getUserAvatar()).placeholder(R.drawable.ease_default_avatar).into(imgMyAvatar);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_my_setting:
                // Each case opens a screen with no extras.
                startActivity(SettingActivity.class);
                break;
            case R.id.btn_my_address:
                // 不带 isSelectAddr：只查看和编辑
                startActivity(MyAddressActivity.class);
                break;
            case R.id.btn_my_coupons:
                // 不带 routeType：只查看
                startActivity(CouponsActivity.class);
                break;
            case R.id.btn_my_collects:
                startActivity(MyCollectsActivity.class);
                break;
            case R.id.btn_my_history:
                startActivity(MyHistoryActivity.class);
                break;
            case R.id.btn_my_shop:
                startActivity(MyShopEntrance.class);
                break;
        }
    }
}
