/*
 * Connects FunnyDetailActivity's @BindView fields and click handlers to the inflated layout. The
 * constructor looks up each id in the source view and casts it to the field's type. It also gives
 * the share, back, discuss, star, collect and comment views listeners that forward to
 * target.onClick. unbind reverses this once: it nulls the fields, detaches the six listeners and
 * drops its own references, so the binding no longer holds the activity or its views.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class FunnyDetailActivity_ViewBinding implements Unbinder {
    private FunnyDetailActivity target;

    /**
     * Views with click listeners are kept here so unbind can detach them. viewShare is the same
     * view as target.btnFunnyDetailShare.
     */
    private View viewShare;
    private View viewBack;
    private View viewDiscuss;
    private View viewComment;
    private View viewStar;
    private View viewCollect;

    @UiThread
    public FunnyDetailActivity_ViewBinding(FunnyDetailActivity target) {
        // Uses the window's decor view as the root for lookups, so it must run after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FunnyDetailActivity_ViewBinding(final FunnyDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // description string names the field in that error.
        target.ivFunnyTitleHead = Utils.findRequiredViewAsType(source, R.id.iv_funny_title_head, "field 'ivFunnyTitleHead'", CircleImageView.class);
        target.tvFunnyDetailUsername = Utils.findRequiredViewAsType(source, R.id.tv_funny_detail_username, "field 'tvFunnyDetailUsername'", TextView.class);
        // The share view is both a bound field and a click source. It is found once, cast for the
        // field, and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_funny_detail_share, "field 'btnFunnyDetailShare' and method 'onClick'");
        target.btnFunnyDetailShare = Utils.castView(view, R.id.btn_funny_detail_share, "field 'btnFunnyDetailShare'", RelativeLayout.class);
        viewShare = view;
        // DebouncingOnClickListener drops repeated clicks fired in quick succession. It then
        // passes the clicked view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llFunnyDetailTitle = Utils.findRequiredViewAsType(source, R.id.ll_funny_detail_title, "field 'llFunnyDetailTitle'", LinearLayout.class);
        target.ll_funny_location = Utils.findRequiredViewAsType(source, R.id.ll_funny_location, "field 'll_funny_location'", LinearLayout.class);
        target.rvFunnyDetailDiscuss = Utils.findRequiredViewAsType(source, R.id.rv_funny_detail_discuss, "field 'rvFunnyDetailDiscuss'", RecyclerView.class);
        target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SwipeRefreshLayout.class);
        target.banner_app = Utils.findRequiredViewAsType(source, R.id.banner_funny_detail, "field 'banner_app'", Banner.class);
        target.tvFunnyDetailBanner = Utils.findRequiredViewAsType(source, R.id.tv_funny_detail_banner, "field 'tvFunnyDetailBanner'", TextView.class);
        target.tvFunnyContent = Utils.findRequiredViewAsType(source, R.id.tv_funny_content, "field 'tvFunnyContent'", TextView.class);
        target.tvFunnyDetailLocation = Utils.findRequiredViewAsType(source, R.id.tv_funny_detail_location, "field 'tvFunnyDetailLocation'", TextView.class);
        target.tvFunnyDetailStarNum = Utils.findRequiredViewAsType(source, R.id.tv_funny_detail_star_num, "field 'tvFunnyDetailStarNum'", TextView.class);
        target.tvFunnyDetailCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_funny_detail_collect_num, "field 'tvFunnyDetailCollectNum'", TextView.class);
        target.tvFunnyDetailDiscussNum = Utils.findRequiredViewAsType(source, R.id.tv_funny_detail_discuss_num, "field 'tvFunnyDetailDiscussNum'", TextView.class);
        target.tvFunnyDetailDiscussTotal = Utils.findRequiredViewAsType(source, R.id.tv_funny_detail_discuss_total, "field 'tvFunnyDetailDiscussTotal'", TextView.class);
        target.imgFunnyDetailStar = Utils.findRequiredViewAsType(source, R.id.img_funny_detail_star, "field 'imgFunnyDetailStar'", ImageView.class);
        target.imgFunnyDetailCollect = Utils.findRequiredViewAsType(source, R.id.img_funny_detail_collect, "field 'imgFunnyDetailCollect'", ImageView.class);
        // Back, discuss, star, collect and comment have no fields. They are looked up only to
        // attach the same forwarding listener, and the lookup still throws if a view is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_funny_detail_discuss, "method 'onClick'");
        viewDiscuss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_funny_detail_star, "method 'onClick'");
        viewStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_funny_detail_collect, "method 'onClick'");
        viewCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_funny_detail_comment, "method 'onClick'");
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call throw instead of running the cleanup
        // twice.
        FunnyDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field leaves no view reachable through the activity after unbinding.
        target.ivFunnyTitleHead = null;
        target.tvFunnyDetailUsername = null;
        target.btnFunnyDetailShare = null;
        target.llFunnyDetailTitle = null;
        target.ll_funny_location = null;
        target.rvFunnyDetailDiscuss = null;
        target.mRefreshlayout = null;
        target.banner_app = null;
        target.tvFunnyDetailBanner = null;
        target.tvFunnyContent = null;
        target.tvFunnyDetailLocation = null;
        target.tvFunnyDetailStarNum = null;
        target.tvFunnyDetailCollectNum = null;
        target.tvFunnyDetailDiscussNum = null;
        target.tvFunnyDetailDiscussTotal = null;
        target.imgFunnyDetailStar = null;
        target.imgFunnyDetailCollect = null;

        // The listeners are removed because each anonymous listener holds target; otherwise the
        // views would keep the activity reachable.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDiscuss.setOnClickListener(null);
        viewDiscuss = null;
        viewStar.setOnClickListener(null);
        viewStar = null;
        viewCollect.setOnClickListener(null);
        viewCollect = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
    }
}
