/*
 * Binds FunntAddActivity's annotated view fields and its four click handlers to views found under
 * a given root view, and releases them again in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Each click target gets a DebouncingOnClickListener
 * that forwards to target.onClick, and the clicked views are kept in fields so unbind can remove
 * their listeners.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class FunntAddActivity_ViewBinding implements Unbinder {
  private FunntAddActivity target;

  private View backView;

  private View btnFunnyAddView;

  private View btnFunnyAddAddrView;

  private View btnFunnyAddWhomeView;

  @UiThread
  public FunntAddActivity_ViewBinding(FunntAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunntAddActivity_ViewBinding(final FunntAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.llFunnyAddTitle = Utils.findRequiredViewAsType(source, R.id.ll_funny_add_title, "field 'llFunnyAddTitle'", LinearLayout.class);
    target.rlPicview = Utils.findRequiredViewAsType(source, R.id.rl_picview, "field 'rlPicview'", RecyclerView.class);
    target.edtFunnyAddContent = Utils.findRequiredViewAsType(source, R.id.edt_funny_add_content, "field 'edtFunnyAddContent'", EditText.class);
    target.rlFunnyXq = Utils.findRequiredViewAsType(source, R.id.rl_funny_xq, "field 'rlFunnyXq'", RecyclerView.class);
    target.tvFunnyAddWhome = Utils.findRequiredViewAsType(source, R.id.tv_funny_add_whome, "field 'tvFunnyAddWhome'", TextView.class);
    target.tvFunnyAddAddr = Utils.findRequiredViewAsType(source, R.id.tv_funny_add_addr, "field 'tvFunnyAddAddr'", TextView.class);
    // The local variable is reused for each clickable view; the field copy is what unbind later
    // uses.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_funny_add, "method 'onClick'");
    btnFunnyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_funny_add_addr, "method 'onClick'");
    btnFunnyAddAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_funny_add_whome, "method 'onClick'");
    btnFunnyAddWhomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Works only once: target is set to null first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    FunntAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFunnyAddTitle = null;
    target.rlPicview = null;
    target.edtFunnyAddContent = null;
    target.rlFunnyXq = null;
    target.tvFunnyAddWhome = null;
    target.tvFunnyAddAddr = null;

    // Removing each listener stops these views from keeping a reference to the activity through
    // target.onClick.
    backView.setOnClickListener(null);
    backView = null;
    btnFunnyAddView.setOnClickListener(null);
    btnFunnyAddView = null;
    btnFunnyAddAddrView.setOnClickListener(null);
    btnFunnyAddAddrView = null;
    btnFunnyAddWhomeView.setOnClickListener(null);
    btnFunnyAddWhomeView = null;
  }
}
