/*
 * Shows five guide images in a swipeable Banner with auto-play turned off, then sends the user to
 * MainActivity. Reaching the last page or tapping any page opens MainActivity and finishes this
 * screen. A privacy dialog appears on top while the "isfirst" preference is unset, and the helper
 * dims the window while it shows.
 */
package com.obvavik.shop.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.utils.CommonUtils;
import com.obvavik.shop.MainActivity;
import com.obvavik.shop.R;
import com.obvavik.shop.views.PrivacyPolicyDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideNewActivity extends BaseActivity {
    /**
     * Bound to R.id.banner_guide by ButterKnife.
     */
    @BindView(R.id.banner_guide)
    Banner banner_app;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int initLayout() {
        return R.layout.guidenew_activity;
    }


    @Override
    protected void initView() {

        // initAppBanner runs first, so the style, image loader and listeners are in place before
        // the images are set and the banner starts.
        initAppBanner();
        //设置图片资源:url或本地资源
        banner_app.setImages(getImageResId());
        //banner设置方法全部调用完毕时最后调用
        banner_app.start();
        showPrivacyDialog();
    }

    private void initAppBanner() {
        banner_app.releaseBanner();
        //设置banner样式
        banner_app.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置indicator位置
        banner_app.setIndicatorGravity(BannerConfig.CENTER);

        //设置图片加载器
        banner_app.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path here is one of the Integer resource ids from getImageResId, which
                // Glide loads; the placeholder shows until it is ready.
                Glide.with(context).load(path).placeholder(R.drawable.bg_no_image_draw).into(imageView);
            }
        });
        //设置banner动画效果
        banner_app.setBannerAnimation(Transformer.Default);
        //设置是否自动轮播
        banner_app.isAutoPlay(false);
        //设置轮播时间
        banner_app.setDelayTime(5000);
        //滑到最后一页时进入主页
        banner_app.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Counting from 0, position 4 is the fifth and last of the five images in
                // getImageResId, so the check must change if that list changes.
                if (position == 4) {
                    Intent intent = new Intent(GuideNewActivity.this, MainActivity.class);
                    startActivity(intent);
                    // finish() removes the guide, so pressing back from MainActivity does not
                    // return here.
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置监听,便于点击
        banner_app.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Tapping any page skips the rest of the guide.
                Intent intent = new Intent(GuideNewActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private List<View> views = new ArrayList<>();

    private void showPrivacyDialog() {
        // The privacy dialog shows only while the "isfirst" preference is false; MainActivity
        // sets it when it opens.
        if (SPUtils.getInstance().getBoolean("isfirst")) {
            return;
        }
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(this);
        privacyPolicyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The same helper gets 0.5f when the dialog shows and 1f when it is dismissed, so
                // the two listeners work as a pair.
                CommonUtils.backgroundAlpha(GuideNewActivity.this, 0.5f);
            }
        });
        privacyPolicyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommonUtils.backgroundAlpha(GuideNewActivity.this, 1f);
            }
        });
        privacyPolicyDialog.show();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    private int[] getImageResIds() {
        int[] imgId = new int[]{R.mipmap.guidepage_one, R.mipmap.guidepage_two, R.mipmap.guidepage_three, R.mipmap.guidepage_four, R.mipmap.guidepage_five};
        return imgId;
    }

    /**
     * The list order sets the page order, and its size of five is what the position check in
     * onPageSelected assumes.
     */
    private List<Integer> getImageResId() {
        List<Integer> imgId = new ArrayList<>();
        imgId.add(R.mipmap.guidepage_one);
        imgId.add(R.mipmap.guidepage_two);
        imgId.add(R.mipmap.guidepage_three);
        imgId.add(R.mipmap.guidepage_four);
        imgId.add(R.mipmap.guidepage_five);
        return imgId;
    }
}
