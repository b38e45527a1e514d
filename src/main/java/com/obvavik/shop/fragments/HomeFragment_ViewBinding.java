/*
 * Butter Knife binding for HomeFragment: the constructor looks up the list and the refresh layout
 * by id, failing if a required view is missing. It routes both buttons to HomeFragment.onClick
 * through debouncing listeners. unbind reverses all of this once and throws if called again.
 */
package com.obvavik.shop.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the home list and its refresh layout, and sends the search field and the category entry
 * to onClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View viewSearch;

  private View viewCategroy;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the view is absent or of another type, so a layout
    // missing one fails here.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_home_search, "method 'onClick'");
    viewSearch = view;
    // Debouncing drops a click that arrives right after another one on any bound view, so a double
    // tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_categroy, "method 'onClick'");
    viewCategroy = view;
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
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind hits the exception above.
    this.target = null;

    target.rvView = null;
    target.refreshlayout = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewCategroy.setOnClickListener(null);
    viewCategroy = null;
  }
}
