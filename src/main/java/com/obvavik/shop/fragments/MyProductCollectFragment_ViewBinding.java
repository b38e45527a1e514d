/*
 * Connects MyProductCollectFragment's recyclerView and mRefreshlayout fields to views found by id
 * in the fragment's root view, and clears them on unbind. The constructor must run before the
 * fragment uses either field. unbind sets the fields and the stored target to null, so a second
 * unbind throws IllegalStateException instead of clearing the fields twice.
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

public class MyProductCollectFragment_ViewBinding implements Unbinder {
  private MyProductCollectFragment target;

  @UiThread
  public MyProductCollectFragment_ViewBinding(MyProductCollectFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProductCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here makes the null check above reject a repeated unbind.
    this.target = null;

    target.recyclerView = null;
    target.mRefreshlayout = null;
  }
}
