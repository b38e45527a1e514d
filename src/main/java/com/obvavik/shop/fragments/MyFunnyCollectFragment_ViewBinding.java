/*
 * Butter Knife binding for MyFunnyCollectFragment: it fills the grid and refresh-layout fields
 * from the inflated view, failing if either is absent, and unbind nulls them again.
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

public class MyFunnyCollectFragment_ViewBinding implements Unbinder {
  private MyFunnyCollectFragment target;

  @UiThread
  public MyFunnyCollectFragment_ViewBinding(MyFunnyCollectFragment target, View source) {
    this.target = target;

    // The quoted names appear in the error when a view is missing or of the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFunnyCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.recyclerView = null;
    target.mRefreshlayout = null;
  }
}
