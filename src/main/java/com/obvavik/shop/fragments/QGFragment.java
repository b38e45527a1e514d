/*
 * Hosts a tabbed ViewPager with one child fragment per entry in titles, plus a pop-up action
 * panel, llFunnyAdd, that the add button shows and hides. initView first applies immersive
 * status-bar styling on newer API levels and then builds the pager. FragmentFactory creates child
 * i for title i, the adapter receives the titles and the fragments, and the tab layout is attached
 * to the pager last. Each action button in the panel hides the panel after acting. The chat
 * buttons post event 2001 over EventBus, and the scan button checks camera permission before it
 * routes to the QR scanner.
 */
package com.obvavik.shop.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.FunntAddActivity;
import com.obvavik.shop.activitys.MyCollectsActivity;
import com.obvavik.shop.adapter.FixPageAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class QGFragment extends BaseFragment {

    @BindView(R.id.smart_tablayout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.main_viewPage)
    ViewPager mViewPager;
    @BindView(R.id.ll_qg_title)
    LinearLayout llQgTitle;


    @BindView(R.id.ll_funny_add)
    View llFunnyAdd;

    private List<Fragment> fragments;
    private FixPageAdapter fixPagerAdapter;
    /**
     * The order and number of tabs come from this array; each index is passed to
     * FragmentFactory.createQGFragment.
     */
    private String[] titles = new String[]{"推荐", "美食", "旅行", "穿搭", "数码", "其它"};

    public static Fragment newInstance() {
        return new QGFragment();
    }


    @Override
    protected void initView(View view) {
        // The condition is greater than LOLLIPOP, so the padding and dark status-bar icons apply
        // from API 22 on and are skipped on API 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ImmersionBar.setTitleBar(getActivity(), llQgTitle);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
        initViewPageFragment();
    }


    BasePopupView basePopupView;

    private void initViewPageFragment() {
        // The child fragment manager makes the pages belong to this fragment, not to the activity.
        fixPagerAdapter = new FixPageAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(FragmentFactory.createQGFragment(i));
        }
        fixPagerAdapter.setTitles(titles);
        fixPagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(fixPagerAdapter);
        // Keeps two pages alive on each side of the current one; with six tabs, up to five pages
        // can be held in memory at the same time.
        mViewPager.setOffscreenPageLimit(2);
        // The tab layout builds its tabs from the pager's adapter, so it is attached only after
        // setAdapter.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragmen_qg;
    }

    @OnClick({R.id.btn_qg_add, R.id.ll_funny_add, R.id.btn_funny_collect, R.id.btn_funny_chat, R.id.btn_funny_publish, R.id.btn_funny_scan, R.id.btn_chat, R.id.ll_qg_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qg_title:
                // Tapping the title bar or the panel area itself only dismisses the panel.
                llFunnyAdd.setVisibility(View.GONE);
                break;
            case R.id.ll_funny_add:
                llFunnyAdd.setVisibility(View.GONE);
                break;
            case R.id.btn_qg_add:
                // isShown is also false when an ancestor view is hidden, so in that case this tap
                // makes the panel visible.
                if (llFunnyAdd.isShown()) {
                    llFunnyAdd.setVisibility(View.GONE);
                } else {
                    llFunnyAdd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_funny_collect:
                startActivity(MyCollectsActivity.class);
                llFunnyAdd.setVisibility(View.GONE);
                break;
            case R.id.btn_funny_publish:
                //发布内容
                startActivity(FunntAddActivity.class);
                llFunnyAdd.setVisibility(View.GONE);

                break;
            case R.id.btn_funny_scan:
                jumpQrScan();
                llFunnyAdd.setVisibility(View.GONE);
                break;
            case R.id.btn_chat:
            case R.id.btn_funny_chat:
                llFunnyAdd.setVisibility(View.GONE);
                // No screen is opened here; the event is posted for whichever subscriber handles
                // code 2001.
                EventBusUtils.sendEvent(new Event(2001));
                break;
        }
    }

    private void jumpQrScan() {
        // If the permission is already granted, the scanner opens right away; otherwise
        // RxPermissions asks the user, and the callback decides.
        int result = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Navigation goes through the ARouter path string, so this route must stay registered
            // under the same path.
            ARouterUtils.navigation("/qrcode/ScanQrCodeActivity");
        } else {
            new RxPermissions(getActivity()).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @SuppressLint("MissingPermission")
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        ARouterUtils.navigation("/qrcode/ScanQrCodeActivity");
                    } else {
                        // When the user refuses, only a centered short toast is shown and no
                        // navigation takes place.
                        ToastUtils.showShortCenter(mActivity, "请打开相机权限");
                    }
                }
            });
        }
    }


}
