/*
 * Hosts two video pages in a ViewPager with a SmartTabLayout, taking the pages from
 * FragmentFactory.createGJFragment. The header's category button toggles a VideoFilterPopup
 * anchored to it and swaps the category icon while the popup is open. The city button opens
 * CityPickerActivity, and onResume shows the chosen city. Changing pages switches which header
 * button is visible, and this fragment's visibility changes are forwarded to the first page.
 * initListener uses the popup built in initView, so initView must run first.
 */
package com.obvavik.shop.fragments;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.CityPickerActivity;
import com.obvavik.shop.adapter.FixPageAdapter;
import com.obvavik.shop.utils.Constant;
import com.obvavik.shop.views.VideoFilterPopup;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GJFragment extends BaseFragment {

    @BindView(R.id.video_viewPage)
    ViewPager videoViewPage;
    @BindView(R.id.smart_tablayout)
    SmartTabLayout smartTablayout;
    @BindView(R.id.ll_qg_header)
    RelativeLayout llQgHeader;
    @BindView(R.id.btn_qg_categroy)
    LinearLayout btnQgCategroy;
    @BindView(R.id.btn_qg_city)
    LinearLayout btnQgCity;
    @BindView(R.id.tv_gj_city)
    TextView tvGjCity;
    /**
     * The number of titles sets how many pages are requested from the factory: two, at positions 0
     * and 1.
     */
    private String[] titles = new String[]{
            "推荐",
            "发现",
    };
    private FixPageAdapter fixPagerAdapter;
    private List<Fragment> fragments;
    private BasePopupView basePopupView;
    VideoFilterPopup videoFilterPopup;
    @BindView(R.id.img_gj_categror)
    ImageView img_gj_categror;

    @Override
    protected void initView(View view) {
        // Only above API 21: pads the header for the status bar and switches the status bar to
        // dark icons.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ImmersionBar.setTitleBar(getActivity(), llQgHeader);
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
        initViewPageFragment();

        // One popup instance is built here and reused for every toggle; atView anchors it to the
        // category button.
        videoFilterPopup = new VideoFilterPopup(mActivity);
        basePopupView = new XPopup.Builder(getContext())
                .atView(btnQgCategroy)
                .asCustom(videoFilterPopup);

    }


    private void initViewPageFragment() {
        // Child fragment manager, because the pages are nested inside this fragment.
        fixPagerAdapter = new FixPageAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();
        // One fragment per title, taken from the shared factory cache; once the pager shows a page,
        // FixPageAdapter puts the instance it shows (after a restore, the recreated one) in the list.
        for (int j = 0; j < titles.length; j++) {
            fragments.add(FragmentFactory.createGJFragment(j));
        }

        fixPagerAdapter.setTitles(titles);
        fixPagerAdapter.setFragments(fragments);
        videoViewPage.setAdapter(fixPagerAdapter);
        // With only two pages, a limit of 2 keeps both alive when switching tabs, so neither page
        // is torn down.
        videoViewPage.setOffscreenPageLimit(2);
        // The tab strip builds its tabs from the pager's adapter and titles, so this must follow
        // setAdapter.
        smartTablayout.setViewPager(videoViewPage);
    }


    @Override
    protected void initListener() {
        super.initListener();
        videoViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 shows the city button and hides the category button; any other
                // position does the reverse. The first page shown after setAdapter does not fire
                // this, so its buttons start as the layout declares them.
                if (position == 1) {
                    btnQgCategroy.setVisibility(View.GONE);
                    btnQgCity.setVisibility(View.VISIBLE);
                } else {
                    btnQgCategroy.setVisibility(View.VISIBLE);
                    btnQgCity.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        videoFilterPopup.setOnDismissListener(new VideoFilterPopup.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the normal category icon that onClick swapped for the pressed one when
                // the popup opened.
                img_gj_categror.setImageResource(R.mipmap.ic_qg_categroy);
            }
        });
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        LogUtils.e("GJisVisible", isVisible);

        // Relies on the factory returning a VideoFragment for position 0; the null check covers a
        // null entry in the list.
        VideoFragment videoFragment = (VideoFragment) fragments.get(0);
        if (videoFragment != null) videoFragment.setFragmentVisible(isVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so a city picked in CityPickerActivity (stored in
        // Constant.selectCity) appears on return; with no city chosen a switch-city prompt is
        // shown.
        tvGjCity.setText(Constant.selectCity == null ? "切换城市" : Constant.selectCity.getName());
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragmen_gj;
    }


    public static Fragment newInstance() {

        return new GJFragment();
    }


    @OnClick({R.id.btn_qg_categroy, R.id.btn_qg_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qg_categroy:
                // Toggle: if shown, dismiss it (the dismiss listener restores the icon); otherwise
                // set the pressed icon first, then show.
                if (basePopupView.isShow()) basePopupView.dismiss();
                else {
                    img_gj_categror.setImageResource(R.mipmap.ic_gj_categroy_p);
                    basePopupView.show();
                }

                break;
            case R.id.btn_qg_city:
                // Opens the city picker; the chosen city is read back in onResume.
                startActivity(CityPickerActivity.class);
                break;

        }
    }

}
