/*
 * Connects MyOrderFragment's RecyclerView and SmartRefreshLayout fields to views found by id under
 * the given root view, and clears them again. The constructor fills both fields. unbind sets them
 * and the stored target to null, so calling unbind a second time throws IllegalStateException.
 */
package com.obvavik.shop.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so that a repeated unbind fails at the check above.
    this.target = null;

    target.rvView = null;
    target.mRefreshlayout = null;
  }
}
