/*
 * Fills FunnyUserActivity's seven @BindView fields from its layout and routes clicks on the back
 * view to the activity's no-argument onClick(). unbind clears those fields and the back view's
 * listener. It throws if called a second time.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class FunnyUserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private FunnyUserActivity target;

  private View viewFunnyUserHeadView;

  @UiThread
  public FunnyUserActivity_ViewBinding(FunnyUserActivity target) {
    // Searches from the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunnyUserActivity_ViewBinding(final FunnyUserActivity target, View source) {
    this.target = target;

    View view;
    // The plain lookup is used for fields typed as View. The AsType lookups below also check the
    // view's class and throw on a mismatch or a missing id.
    target.viewFunnyUserHead = Utils.findRequiredView(source, R.id.view_funny_user_head, "field 'viewFunnyUserHead'");
    target.imgFunnyUserHeader = Utils.findRequiredViewAsType(source, R.id.img_funny_user_header, "field 'imgFunnyUserHeader'", CircleImageView.class);
    target.tvFunnyUserSolo = Utils.findRequiredViewAsType(source, R.id.tv_funny_user_solo, "field 'tvFunnyUserSolo'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.tvFunnyUserName = Utils.findRequiredViewAsType(source, R.id.tv_funny_user_name, "field 'tvFunnyUserName'", TextView.class);
    target.viewFunnyUserLine = Utils.findRequiredView(source, R.id.view_funny_user_line, "field 'viewFunnyUserLine'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    // Despite its name, this field holds the R.id.back view, not the head view bound above; unbind
    // uses it to remove the listener.
    viewFunnyUserHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument onClick() finishes the activity; the debouncing listener keeps a quick
        // double tap from calling it twice.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null.
    FunnyUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.viewFunnyUserHead = null;
    target.imgFunnyUserHeader = null;
    target.tvFunnyUserSolo = null;
    target.rvView = null;
    target.refreshlayout = null;
    target.tvFunnyUserName = null;
    target.viewFunnyUserLine = null;

    // Removing the listener releases the captured activity reference.
    viewFunnyUserHeadView.setOnClickListener(null);
    viewFunnyUserHeadView = null;
  }
}
