/*
 * Connects MyShopApplyActivity's fields and click handler to the views in its layout. For each of
 * the ten clickable ids, the constructor finds the required view, casts it to the field's type,
 * stores it on the target, keeps its own reference and attaches a DebouncingOnClickListener that
 * forwards to target.onClick. The three *_show containers are looked up and cast but get no
 * listener. unbind undoes this: it nulls the target's fields, then detaches every listener it
 * attached. It may run only once per instance.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class MyShopApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private MyShopApplyActivity target;

  /**
   * Own copies of the clickable views, so unbind can still remove their listeners after it has
   * nulled the target's fields.
   */
  private View btnCardZhengmianView;
  private View imgCardZhengmianView;
  private View btnCardShengmianDeleteView;
  private View btnCardFanmianView;
  private View imgCardFanmianView;
  private View btnCardFanmianDeleteView;
  private View btnCardShouchiView;
  private View imgCardShouchiView;
  private View btnCardShouchiDeleteView;
  private View btnShopApplyView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  @UiThread
  public MyShopApplyActivity_ViewBinding(MyShopApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopApplyActivity_ViewBinding(final MyShopApplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_card_zhengmian, "field 'btnCardZhengmian' and method 'onClick'");
    // castView checks the view's class against the field's type; e.g. if the layout used an
    // ImageView for btn_card_zhengmian, this LinearLayout cast would fail at bind time rather than
    // at first use.
    target.btnCardZhengmian = Utils.castView(view, R.id.btn_card_zhengmian, "field 'btnCardZhengmian'", LinearLayout.class);
    btnCardZhengmianView = view;
    // The debouncing listener filters rapid repeated taps before they reach onClick, which stops
    // one quick double tap from, e.g., calling apply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_card_zhengmian, "field 'imgCardZhengmian' and method 'onClick'");
    target.imgCardZhengmian = Utils.castView(view, R.id.img_card_zhengmian, "field 'imgCardZhengmian'", ImageView.class);
    imgCardZhengmianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card_shengmian_delete, "field 'btnCardShengmianDelete' and method 'onClick'");
    target.btnCardShengmianDelete = Utils.castView(view, R.id.btn_card_shengmian_delete, "field 'btnCardShengmianDelete'", ImageView.class);
    btnCardShengmianDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only container: lookup and cast happen in one step and no listener is needed, so no
    // view reference is kept for unbind.
    target.llCardZhengmianShow = Utils.findRequiredViewAsType(source, R.id.ll_card_zhengmian_show, "field 'llCardZhengmianShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_card_fanmian, "field 'btnCardFanmian' and method 'onClick'");
    target.btnCardFanmian = Utils.castView(view, R.id.btn_card_fanmian, "field 'btnCardFanmian'", LinearLayout.class);
    btnCardFanmianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_card_fanmian, "field 'imgCardFanmian' and method 'onClick'");
    target.imgCardFanmian = Utils.castView(view, R.id.img_card_fanmian, "field 'imgCardFanmian'", ImageView.class);
    imgCardFanmianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card_fanmian_delete, "field 'btnCardFanmianDelete' and method 'onClick'");
    target.btnCardFanmianDelete = Utils.castView(view, R.id.btn_card_fanmian_delete, "field 'btnCardFanmianDelete'", ImageView.class);
    btnCardFanmianDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCardFanmianShow = Utils.findRequiredViewAsType(source, R.id.ll_card_fanmian_show, "field 'llCardFanmianShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_card_shouchi, "field 'btnCardShouchi' and method 'onClick'");
    target.btnCardShouchi = Utils.castView(view, R.id.btn_card_shouchi, "field 'btnCardShouchi'", LinearLayout.class);
    btnCardShouchiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_card_shouchi, "field 'imgCardShouchi' and method 'onClick'");
    target.imgCardShouchi = Utils.castView(view, R.id.img_card_shouchi, "field 'imgCardShouchi'", ImageView.class);
    imgCardShouchiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card_shouchi_delete, "field 'btnCardShouchiDelete' and method 'onClick'");
    target.btnCardShouchiDelete = Utils.castView(view, R.id.btn_card_shouchi_delete, "field 'btnCardShouchiDelete'", ImageView.class);
    btnCardShouchiDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCardShouchiShow = Utils.findRequiredViewAsType(source, R.id.ll_card_shouchi_show, "field 'llCardShouchiShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_shop_apply, "field 'btnShopApply' and method 'onClick'");
    target.btnShopApply = Utils.castView(view, R.id.btn_shop_apply, "field 'btnShopApply'", Button.class);
    btnShopApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Calling this twice throws, because target was nulled the first time.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyShopApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call hits the check above.
    this.target = null;

    // Releases the target's view references so they do not outlive the binding.
    target.btnCardZhengmian = null;
    target.imgCardZhengmian = null;
    target.btnCardShengmianDelete = null;
    target.llCardZhengmianShow = null;
    target.btnCardFanmian = null;
    target.imgCardFanmian = null;
    target.btnCardFanmianDelete = null;
    target.llCardFanmianShow = null;
    target.btnCardShouchi = null;
    target.imgCardShouchi = null;
    target.btnCardShouchiDelete = null;
    target.llCardShouchiShow = null;
    target.btnShopApply = null;

    // Each listener holds the final target parameter, so removing them stops the views from
    // keeping the activity reachable.
    btnCardZhengmianView.setOnClickListener(null);
    btnCardZhengmianView = null;
    imgCardZhengmianView.setOnClickListener(null);
    imgCardZhengmianView = null;
    btnCardShengmianDeleteView.setOnClickListener(null);
    btnCardShengmianDeleteView = null;
    btnCardFanmianView.setOnClickListener(null);
    btnCardFanmianView = null;
    imgCardFanmianView.setOnClickListener(null);
    imgCardFanmianView = null;
    btnCardFanmianDeleteView.setOnClickListener(null);
    btnCardFanmianDeleteView = null;
    btnCardShouchiView.setOnClickListener(null);
    btnCardShouchiView = null;
    imgCardShouchiView.setOnClickListener(null);
    imgCardShouchiView = null;
    btnCardShouchiDeleteView.setOnClickListener(null);
    btnCardShouchiDeleteView = null;
    btnShopApplyView.setOnClickListener(null);
    btnShopApplyView = null;
  }
}
