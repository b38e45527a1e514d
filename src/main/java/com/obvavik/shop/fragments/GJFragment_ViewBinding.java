/*
 * Binds GJFragment's annotated views from the inflated source view and routes clicks on the
 * category and city buttons to target.onClick. unbind clears every bound field, detaches both
 * click listeners and marks the binding as cleared, so it may be called only once.
 */
package com.obvavik.shop.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GJFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private GJFragment target;

  /**
   * Kept separately so unbind can still detach the listeners after the target's fields have been
   * nulled.
   */
  private View btnQgCategroyView;
  private View btnQgCityView;

  @UiThread
  public GJFragment_ViewBinding(final GJFragment target, View source) {
    this.target = target;

    View view;
    // Fails, naming the quoted field, if the id is missing from the layout or the view has the
    // wrong type.
    target.videoViewPage = Utils.findRequiredViewAsType(source, R.id.video_viewPage, "field 'videoViewPage'", ViewPager.class);
    target.smartTablayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'smartTablayout'", SmartTabLayout.class);
    target.llQgHeader = Utils.findRequiredViewAsType(source, R.id.ll_qg_header, "field 'llQgHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_qg_categroy, "field 'btnQgCategroy' and method 'onClick'");
    target.btnQgCategroy = Utils.castView(view, R.id.btn_qg_categroy, "field 'btnQgCategroy'", LinearLayout.class);
    btnQgCategroyView = view;
    // A debouncing listener ignores clicks that arrive in quick succession, so one double tap
    // cannot open and close the filter popup at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qg_city, "field 'btnQgCity' and method 'onClick'");
    target.btnQgCity = Utils.castView(view, R.id.btn_qg_city, "field 'btnQgCity'", LinearLayout.class);
    btnQgCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvGjCity = Utils.findRequiredViewAsType(source, R.id.tv_gj_city, "field 'tvGjCity'", TextView.class);
    target.img_gj_categror = Utils.findRequiredViewAsType(source, R.id.img_gj_categror, "field 'img_gj_categror'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GJFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoViewPage = null;
    target.smartTablayout = null;
    target.llQgHeader = null;
    target.btnQgCategroy = null;
    target.btnQgCity = null;
    target.tvGjCity = null;
    target.img_gj_categror = null;

    // Removing the listeners stops the views from calling into the fragment once it has been
    // unbound.
    btnQgCategroyView.setOnClickListener(null);
    btnQgCategroyView = null;
    btnQgCityView.setOnClickListener(null);
    btnQgCityView = null;
  }
}
