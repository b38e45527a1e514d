/*
 * Connects SearchProductActivity's annotated fields and its click handler to the layout, and
 * undoes that in unbind. The constructor looks up each view by id and casts it into the activity's
 * field. For the six clickable ids it also installs a DebouncingOnClickListener that forwards to
 * target.onClick. Clickable views are additionally kept in private fields, so unbind can still
 * detach their listeners after it has nulled the activity's fields.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The activity is held only between construction and unbind; unbind sets target to null, which is
 * how a second call is detected.
 */
public class SearchProductActivity_ViewBinding implements Unbinder {
  private SearchProductActivity target;

  /**
   * These views are kept separately from the activity's fields because unbind clears those first
   * and still needs these views to remove their listeners.
   */
  private View btnSearchCleanView;
  private View btnSearchCategryView;
  private View btnSearchRecommendView;
  private View btnSearchSaleView;
  private View btnSearchFilterView;
  private View btnSearchBackView;

  @UiThread
  public SearchProductActivity_ViewBinding(SearchProductActivity target) {
    // The single-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductActivity_ViewBinding(final SearchProductActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception when the id is missing from the layout, using the
    // field name passed here in its message.
    target.edtHomeSearch = Utils.findRequiredViewAsType(source, R.id.edt_home_search, "field 'edtHomeSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search_clean, "field 'btnSearchClean' and method 'onClick'");
    target.btnSearchClean = Utils.castView(view, R.id.btn_search_clean, "field 'btnSearchClean'", ImageView.class);
    btnSearchCleanView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six ids share one handler, and the activity tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_categry, "field 'btnSearchCategry' and method 'onClick'");
    target.btnSearchCategry = Utils.castView(view, R.id.btn_search_categry, "field 'btnSearchCategry'", RelativeLayout.class);
    btnSearchCategryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHomeTitle = Utils.findRequiredViewAsType(source, R.id.ll_home_title, "field 'llHomeTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search_recommend, "field 'btnSearchRecommend' and method 'onClick'");
    target.btnSearchRecommend = Utils.castView(view, R.id.btn_search_recommend, "field 'btnSearchRecommend'", TextView.class);
    btnSearchRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_sale, "field 'btnSearchSale' and method 'onClick'");
    target.btnSearchSale = Utils.castView(view, R.id.btn_search_sale, "field 'btnSearchSale'", TextView.class);
    btnSearchSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSearchFilter = Utils.findRequiredViewAsType(source, R.id.tv_search_filter, "field 'tvSearchFilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_filter, "field 'btnSearchFilter' and method 'onClick'");
    target.btnSearchFilter = Utils.castView(view, R.id.btn_search_filter, "field 'btnSearchFilter'", LinearLayout.class);
    btnSearchFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSearchProduct = Utils.findRequiredViewAsType(source, R.id.rv_search_product, "field 'rvSearchProduct'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    // The back button has no field in the activity, only the click method, so it is looked up
    // without a cast and kept only here.
    view = Utils.findRequiredView(source, R.id.btn_search_back, "method 'onClick'");
    btnSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductActivity target = this.target;
    // Calling unbind a second time throws here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtHomeSearch = null;
    target.btnSearchClean = null;
    target.btnSearchCategry = null;
    target.llHomeTitle = null;
    target.btnSearchRecommend = null;
    target.btnSearchSale = null;
    target.tvSearchFilter = null;
    target.btnSearchFilter = null;
    target.rvSearchProduct = null;
    target.mRefreshlayout = null;

    // Clearing each listener drops the reference from the view back to the activity.
    btnSearchCleanView.setOnClickListener(null);
    btnSearchCleanView = null;
    btnSearchCategryView.setOnClickListener(null);
    btnSearchCategryView = null;
    btnSearchRecommendView.setOnClickListener(null);
    btnSearchRecommendView = null;
    btnSearchSaleView.setOnClickListener(null);
    btnSearchSaleView = null;
    btnSearchFilterView.setOnClickListener(null);
    btnSearchFilterView = null;
    btnSearchBackView.setOnClickListener(null);
    btnSearchBackView = null;
  }
}
