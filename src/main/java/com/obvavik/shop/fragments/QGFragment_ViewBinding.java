/*
 * Binds QGFragment's views from the inflated layout and sends taps on eight of them to the
 * fragment's single onClick, which must tell them apart by view id. The constructor looks up each
 * required view. It stores the tab layout, pager, title row and add area into the fragment's
 * fields, and keeps every clickable view in a field of its own. unbind later uses those references
 * to detach the listeners and clear the fragment's fields, and it throws if called a second time.
 */
package com.obvavik.shop.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class QGFragment_ViewBinding implements Unbinder {
  private QGFragment target;

  /**
   * Each *View field keeps a view whose listener was set, because unbind must still reach it after
   * the fragment's own fields are cleared.
   */
  private View llQgTitleView;

  private View llFunnyAddView;

  private View btnFunnyPublishView;

  private View btnFunnyChatView;

  private View btnFunnyScanView;

  private View btnFunnyCollectView;

  private View btnQgAddView;

  private View btnChatView;

  @UiThread
  public QGFragment_ViewBinding(final QGFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source, and
    // the quoted description names the field in the message, so a layout lacking any of these ids
    // fails here rather than at first use.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewPage, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_qg_title, "field 'llQgTitle' and method 'onClick'");
    target.llQgTitle = Utils.castView(view, R.id.ll_qg_title, "field 'llQgTitle'", LinearLayout.class);
    llQgTitleView = view;
    // DebouncingOnClickListener keeps one shared enabled flag and re-enables it on the next
    // main-thread pass, so a double tap, or a tap on another bound view at the same moment,
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_funny_add, "field 'llFunnyAdd' and method 'onClick'");
    target.llFunnyAdd = view;
    llFunnyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button and the five after it are looked up only to receive clicks, so their
    // descriptions mention just the method and the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_funny_publish, "method 'onClick'");
    btnFunnyPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_funny_chat, "method 'onClick'");
    btnFunnyChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_funny_scan, "method 'onClick'");
    btnFunnyScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_funny_collect, "method 'onClick'");
    btnFunnyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qg_add, "method 'onClick'");
    btnQgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat, "method 'onClick'");
    btnChatView = view;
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
    // The target is copied to a local and the field nulled first, so a second unbind finds null
    // and throws instead of clearing twice.
    QGFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.llQgTitle = null;
    target.llFunnyAdd = null;

    // Each listener is removed because the anonymous listeners capture the fragment as target;
    // without this the views would keep the fragment reachable.
    llQgTitleView.setOnClickListener(null);
    llQgTitleView = null;
    llFunnyAddView.setOnClickListener(null);
    llFunnyAddView = null;
    btnFunnyPublishView.setOnClickListener(null);
    btnFunnyPublishView = null;
    btnFunnyChatView.setOnClickListener(null);
    btnFunnyChatView = null;
    btnFunnyScanView.setOnClickListener(null);
    btnFunnyScanView = null;
    btnFunnyCollectView.setOnClickListener(null);
    btnFunnyCollectView = null;
    btnQgAddView.setOnClickListener(null);
    btnQgAddView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
  }
}
