/*
 * Connects the address edit page's views to fields of MyAddressEditActivity and sends clicks on
 * the region field, the btn_funny_add button and the back view to its one onClick, which must tell
 * them apart by the view it receives. The constructor looks each view up under the root and fails
 * at once if one is missing or has the wrong type. unbind clears the activity's fields and the
 * three click listeners, and may run only once.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.zcw.togglebutton.ToggleButton;

/**
 * 地址编辑页的视图绑定:返回、所在地区、保存三个点击都交给 onClick
 */
public class MyAddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MyAddressEditActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View editAdsressRegionView;

  private View btnFunnyAddView;

  /**
   * back has no field in the activity, so this is the only reference to it.
   */
  private View backView;

  @UiThread
  public MyAddressEditActivity_ViewBinding(MyAddressEditActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressEditActivity_ViewBinding(final MyAddressEditActivity target, View source) {
    this.target = target;

    View view;
    target.llFunnyAddTitle = Utils.findRequiredViewAsType(source, R.id.ll_funny_add_title, "field 'llFunnyAddTitle'", LinearLayout.class);
    target.editAddressName = Utils.findRequiredViewAsType(source, R.id.edit_address_name, "field 'editAddressName'", EditText.class);
    target.editAddressPhone = Utils.findRequiredViewAsType(source, R.id.edit_address_phone, "field 'editAddressPhone'", EditText.class);
    // Looked up as a plain View first because it serves both a field and a click handler; castView
    // then checks it is a TextView.
    view = Utils.findRequiredView(source, R.id.edit_adsress_region, "field 'editAdsressRegion' and method 'onClick'");
    target.editAdsressRegion = Utils.castView(view, R.id.edit_adsress_region, "field 'editAdsressRegion'", TextView.class);
    editAdsressRegionView = view;
    // ButterKnife's debouncing listener drops a second click posted before the first is handled,
    // then forwards to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editAddressDetail = Utils.findRequiredViewAsType(source, R.id.edit_address_detail, "field 'editAddressDetail'", EditText.class);
    target.togglebutton = Utils.findRequiredViewAsType(source, R.id.togglebutton, "field 'togglebutton'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_funny_add, "field 'btnFunnyAdd' and method 'onClick'");
    target.btnFunnyAdd = Utils.castView(view, R.id.btn_funny_add, "field 'btnFunnyAdd'", Button.class);
    btnFunnyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only, so no cast or field assignment follows.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    MyAddressEditActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFunnyAddTitle = null;
    target.editAddressName = null;
    target.editAddressPhone = null;
    target.editAdsressRegion = null;
    target.editAddressDetail = null;
    target.togglebutton = null;
    target.btnFunnyAdd = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    editAdsressRegionView.setOnClickListener(null);
    editAdsressRegionView = null;
    btnFunnyAddView.setOnClickListener(null);
    btnFunnyAddView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
