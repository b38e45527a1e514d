/*
 * Connects MyVideoCollectFragment's recyclerView and mRefreshlayout fields to views found by id
 * under the given root view, and releases them on unbind. The fields are filled at construction.
 * unbind sets them and the stored target to null, so calling unbind again throws
 * IllegalStateException.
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

public class MyVideoCollectFragment_ViewBinding implements Unbinder {
  private MyVideoCollectFragment target;

  @UiThread
  public MyVideoCollectFragment_ViewBinding(MyVideoCollectFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared, the check above makes a second unbind fail fast.
    this.target = null;

    target.recyclerView = null;
    target.mRefreshlayout = null;
  }
}
