/*
 * Shows one post that arrives as JSON under the "FunnyBean" intent extra: a picture banner, the
 * text, location, like/collect/comment counts and the comment list. init parses the bean and
 * builds the comment adapter. initView fills the header from that bean and creates both popups.
 * initData then calls refreshData, which fetches the detail by the bean's id and overwrites the
 * views with the server copy. The like and collect requests, and the collect action in the share
 * popup, end by calling refreshData again, so counts and icons are redrawn from the server
 * response rather than toggled locally.
 */
package com.obvavik.shop.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.FunnyDiscussAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.FunnyBean;
import com.obvavik.shop.bean.FunnyDetail;
import com.obvavik.shop.bean.FunnyDiscuss;
import com.obvavik.shop.utils.GlideUtils;
import com.obvavik.shop.views.FunnyDiscussPopup;
import com.obvavik.shop.views.FunnySharePopup;
import com.lxj.xpopup.XPopup;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/funny/FunnyDetailActivity")
public class FunnyDetailActivity extends BaseActivity {
    @BindView(R.id.banner_funny_detail)
    Banner banner_app;
    @BindView(R.id.tv_funny_detail_banner)
    TextView tvFunnyDetailBanner;
    @BindView(R.id.iv_funny_title_head)
    CircleImageView ivFunnyTitleHead;
    @BindView(R.id.tv_funny_detail_username)
    TextView tvFunnyDetailUsername;
    @BindView(R.id.btn_funny_detail_share)
    RelativeLayout btnFunnyDetailShare;
    @BindView(R.id.ll_funny_detail_title)
    LinearLayout llFunnyDetailTitle;
    @BindView(R.id.ll_funny_location)
    LinearLayout ll_funny_location;
    @BindView(R.id.rv_funny_detail_discuss)
    RecyclerView rvFunnyDetailDiscuss;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mRefreshlayout;
    @BindView(R.id.tv_funny_content)
    TextView tvFunnyContent;
    @BindView(R.id.tv_funny_detail_location)
    TextView tvFunnyDetailLocation;
    @BindView(R.id.tv_funny_detail_star_num)
    TextView tvFunnyDetailStarNum;
    @BindView(R.id.tv_funny_detail_collect_num)
    TextView tvFunnyDetailCollectNum;
    @BindView(R.id.tv_funny_detail_discuss_num)
    TextView tvFunnyDetailDiscussNum;
    @BindView(R.id.tv_funny_detail_discuss_total)
    TextView tvFunnyDetailDiscussTotal;
    @BindView(R.id.img_funny_detail_star)
    ImageView imgFunnyDetailStar;
    @BindView(R.id.img_funny_detail_collect)
    ImageView imgFunnyDetailCollect;

    /**
     * The adapter wraps this empty list at first. refreshData later hands the adapter the response
     * list through setNewData, so this field only seeds the initial empty state.
     */
    private FunnyDiscussAdapter funnyDiscussAdapter;
    private List<FunnyDiscuss> data;
    private FunnySharePopup funnySharePopup;
    private FunnyDiscussPopup funnyDiscussPopup;
    /**
     * The post parsed from the intent. Its id keys every request and the comment popup, and it is
     * sent unchanged to FunnyUserActivity when the avatar is tapped.
     */
    private FunnyBean funnyBean;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_funny_detail;
    }

    @Override
    protected void init() {
        super.init();
        data = new ArrayList<>();
        funnyDiscussAdapter = new FunnyDiscussAdapter(data);
        if (getIntent() != null) {
            // initView, refreshData and both request methods call getId() on this bean, so the
            // extra must be present and parse to a FunnyBean.
            funnyBean = GsonUtils.fromJson(getIntent().getStringExtra("FunnyBean"), FunnyBean.class);
        }
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.ll_funny_detail_title);
        // The header is filled from the passed bean so it shows before the request returns.
        // refreshData replaces it with the server's member info when that is present.
        if (funnyBean != null && funnyBean.getMemberInfoDTO() != null) {
            GlideUtils.loadImg(this, funnyBean.getMemberInfoDTO().getIcon(), ivFunnyTitleHead);
            tvFunnyDetailUsername.setText(funnyBean.getMemberInfoDTO().getNickname());
        }
        initAppBanner();
        // Vertical scrolling is switched off for the comment list, so it never scrolls by itself
        // inside the page.
        rvFunnyDetailDiscuss.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Not focusable, so the list does not take focus when its data arrives.
        rvFunnyDetailDiscuss.setFocusable(false);
        rvFunnyDetailDiscuss.setAdapter(funnyDiscussAdapter);
        funnySharePopup = new FunnySharePopup(this);
        // The comment popup is bound to this post's id once here and is shown later from onClick.
        funnyDiscussPopup = new FunnyDiscussPopup(this, this, funnyBean.getId());
    }

    @Override
    protected void initData() {
        super.initData();
        LoadingDiaLogUtils.showLoadingDialog(this);
        // The loading dialog is shown here and nothing in this file closes it: BaseHttpObserver
        // closes it in onNext and onError.
        refreshData();
    }

    /**
     * Fetches the detail for funnyBean's id and redraws the page. It is called from initData and
     * after each successful like or collect request. Both callbacks stop the pull-to-refresh
     * spinner.
     */
    public void refreshData() {
        ApiModule.getInstance().GetFunnyDetail(funnyBean.getId(), new BaseHttpObserver<BaseResBean<FunnyDetail>>() {
            @Override
            public void onSuccess(BaseResBean<FunnyDetail> bean) {
                FunnyDetail data = bean.getData();
                tvFunnyContent.setText(data.getFunnyContent());
                funnySharePopup.setShareContent(data.getFunnyContent());
                // The location row is hidden only when city and district are both empty. Nothing
                // here makes it visible again, so once hidden it stays hidden on later refreshes.
                if (TextUtils.isEmpty(data.getCityName()) && TextUtils.isEmpty(data.getDistrictName())) {
                    ll_funny_location.setVisibility(View.GONE);
                }
                // This runs even after the row is hidden. With one side missing only the other
                // is shown.
                tvFunnyDetailLocation.setText(TextUtils.isEmpty(data.getDistrictName()) ? data.getCityName()
                        : TextUtils.isEmpty(data.getCityName()) ? data.getDistrictName() : data.getCityName() + "•" + data.getDistrictName());
                // An empty total shows "0" instead of blank text. The collect total below follows
                // the same rule.
                tvFunnyDetailStarNum.setText(TextUtils.isEmpty(data.getThumbsUpTimesTotal()) ? "0" : data.getThumbsUpTimesTotal());
                tvFunnyDetailCollectNum.setText(TextUtils.isEmpty(data.getCollectTotal()) ? "0" : data.getCollectTotal());
                // Both comment labels count the returned list. For example, three comments give
                // "3" and "共3条评论", and a null list gives "0".
                tvFunnyDetailDiscussNum.setText(data.getFmsFunnyDiscussList() != null ? "" + data.getFmsFunnyDiscussList().size() : "0");
                tvFunnyDetailDiscussTotal.setText(data.getFmsFunnyDiscussList() != null ? "共" + data.getFmsFunnyDiscussList().size() + "条评论" : "共0条评论");
                funnyDiscussAdapter.setNewData(data.getFmsFunnyDiscussList());

                // The filled heart appears when thumbsUpTimes is anything other than empty or "0".
                // The collect icon below follows the same rule on cflag.
                if (TextUtils.isEmpty(data.getThumbsUpTimes()) || data.getThumbsUpTimes().equals("0")) {
                    imgFunnyDetailStar.setImageResource(R.mipmap.ic_hongxin_n);
                } else {
                    imgFunnyDetailStar.setImageResource(R.mipmap.ic_hongxin_p);
                }
                if (TextUtils.isEmpty(data.getCflag()) || data.getCflag().equals("0")) {
                    imgFunnyDetailCollect.setImageResource(R.mipmap.ic_funny_collect_n);
                } else {
                    imgFunnyDetailCollect.setImageResource(R.mipmap.ic_funny_collect);
                }

                // Stays empty when the response has no member info, and is passed to the share
                // popup that way.
                String iconUrl = "";
                if (data.getMemberInfoDTO() != null) {
                    iconUrl = data.getMemberInfoDTO().getIcon();
                    GlideUtils.loadImg(FunnyDetailActivity.this, iconUrl, ivFunnyTitleHead);
                    tvFunnyDetailUsername.setText(data.getMemberInfoDTO().getNickname());
                }

                // Holds the first picture URL for the share popup and stays empty when there are
                // no pictures. The banner is reloaded and started only when the list holds at
                // least one URL.
                String firseUrl = "";
                if (data.getFmsFunnyPicUrls() != null && !data.getFmsFunnyPicUrls().isEmpty()) {
                    banner_app.setImages(data.getFmsFunnyPicUrls());
                    banner_app.start();
                    firseUrl = data.getFmsFunnyPicUrls().get(0);
                }
                funnySharePopup.setSendNewMsg("", 2, data.getId(), data.getFunnyContent(), firseUrl, iconUrl);
                mRefreshlayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(message);
                mRefreshlayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tapping the avatar opens FunnyUserActivity with the post as originally passed in,
        // serialised back to JSON under the same key.
        ivFunnyTitleHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("FunnyBean", GsonUtils.toJson(funnyBean));
                startActivity(FunnyUserActivity.class, bundle);
            }
        });

        funnyDiscussAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // A pull runs initData, so the loading dialog is shown again alongside the spinner.
        mRefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // The share popup's collect action uses the same request as the collect button.
        funnySharePopup.setOnCollectListener(new FunnySharePopup.onCollectListener() {
            @Override
            public void onCollect() {
                funnyCollect();
            }
        });
    }

    /**
     * Sends a collect request for this post. The local funnyBean in onSuccess is the response and
     * hides the field. A toast appears only when its cFlag is non-empty and not "0", and the page
     * is then reloaded so the icon and count come from refreshData.
     */
    private void funnyCollect() {
        ApiModule.getInstance().FunnyCollect(funnyBean.getId(), new BaseHttpObserver<BaseResBean<FunnyBean>>() {
            @Override
            public void onSuccess(BaseResBean<FunnyBean> bean) {
                FunnyBean funnyBean = bean.getData();
                if (!TextUtils.isEmpty(funnyBean.getcFlag()) && !funnyBean.getcFlag().equals("0")) {
                    com.norlario.qd.core.utils.ToastUtils.showShortCenter("收藏成功");
                }
                refreshData();
            }

            @Override
            public void onFailure(int code, String message) {
                com.norlario.qd.core.utils.ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Sends a like request. On success refreshData is started before the toast check. The toast
     * appears only when the returned thumbsUpTimes is non-empty and not "0".
     */
    private void FunnyThumbs() {
        ApiModule.getInstance().FunnyThumbs(funnyBean.getId(), new BaseHttpObserver<BaseResBean<FunnyBean>>() {
            @Override
            public void onSuccess(BaseResBean<FunnyBean> bean) {
                refreshData();
                FunnyBean funnyBean = bean.getData();
                if (!TextUtils.isEmpty(funnyBean.getThumbsUpTimes()) && !funnyBean.getThumbsUpTimes().equals("0")) {
                    com.norlario.qd.core.utils.ToastUtils.showShortCenter("你点赞的样子好美");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                com.norlario.qd.core.utils.ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Configures the banner: releaseBanner clears earlier state before the loader, transition and
     * listeners are set. Images are supplied and the banner started only in refreshData. Because
     * autoplay is off, the 5000 ms delay has no effect unless autoplay is turned on.
     */
    private void initAppBanner() {
        banner_app.releaseBanner();
        banner_app.setImageLoader(new GlideImageLoader());
        banner_app.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播
        banner_app.isAutoPlay(false);
        //设置轮播时间
        banner_app.setDelayTime(5000);
        // Keeps the counter text in step with the page. The position is zero-based, so the second
        // of four images shows "2/4".
        banner_app.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String message = (position + 1) + "/" + banner_app.getImages().size();
                tvFunnyDetailBanner.setText(message);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner_app.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    /**
     * All six buttons reach this method through the binding class's debounced listeners, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.back, R.id.btn_funny_detail_share, R.id.btn_funny_detail_comment, R.id.btn_funny_detail_discuss
            , R.id.btn_funny_detail_star, R.id.btn_funny_detail_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_funny_detail_share:
                showShareDialog();
                break;
            // The comment and discuss buttons open the same popup, with the soft keyboard opened
            // automatically.
            case R.id.btn_funny_detail_comment:
            case R.id.btn_funny_detail_discuss:
                new XPopup.Builder(FunnyDetailActivity.this).autoOpenSoftInput(true).asCustom(funnyDiscussPopup).show();
                break;
            case R.id.btn_funny_detail_star:
                FunnyThumbs();
                break;
            case R.id.btn_funny_detail_collect:
                funnyCollect();
                break;
            default:
                break;
        }
    }

    /**
     * The share popup shows over a shadow and does not move up when the keyboard appears.
     */
    private void showShareDialog() {
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .asCustom(funnySharePopup)
                .show();
    }

    /**
     * Banner image loader. Each path is cast to String, so the banner's image list must hold URL
     * strings. The placeholder shows while Glide loads.
     */
    public static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String mImgUrl = (String) path;
            Glide.with(context).load(mImgUrl).placeholder(R.drawable.bg_no_image_draw).into(imageView);
        }
    }
}
