/*
 * Connects the video detail activity's view fields and back button to the views in its layout, and
 * disconnects them again. The constructor looks each id up under a root view, assigns the result
 * to the matching activity field, and routes clicks on the back view to the activity's onClick.
 * unbind reverses this and may be called only once.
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

public class VideoFindDetailActivity_ViewBinding implements Unbinder {
  private VideoFindDetailActivity target;

  private View backView;

  @UiThread
  public VideoFindDetailActivity_ViewBinding(VideoFindDetailActivity target) {
    // With no root given, the lookup searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoFindDetailActivity_ViewBinding(final VideoFindDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.ivQgHead = Utils.findRequiredViewAsType(source, R.id.iv_qg_head, "field 'ivQgHead'", CircleImageView.class);
    target.tvQgUsername = Utils.findRequiredViewAsType(source, R.id.tv_qg_username, "field 'tvQgUsername'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing listener filters rapid repeat taps before the activity's onClick is
        // reached.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFindDetailActivity target = this.target;
    // A second unbind throws here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQgHead = null;
    target.tvQgUsername = null;
    target.rvView = null;
    target.refreshlayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
