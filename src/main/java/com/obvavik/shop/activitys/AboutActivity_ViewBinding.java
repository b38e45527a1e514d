/*
 * Connects AboutActivity to its layout. The constructor looks up the version text view and five
 * buttons by id, stores the text view in the activity's field and routes every button's click to
 * the activity's single onClick; unbind detaches all of it again. Each button view is kept in its
 * own field so that unbind can remove its listener later.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View btnAboutShengmingView;

  private View btnAboutHelpView;

  private View btnAboutFeedbackView;

  private View btnUserYszcView;

  private View btnRegistOutView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, the search starts from the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent from the layout; the
    // quoted text only names the field or method in that error message.
    target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_about_shengming, "method 'onClick'");
    btnAboutShengmingView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not start
    // the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about_help, "method 'onClick'");
    btnAboutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about_feedback, "method 'onClick'");
    btnAboutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_yszc, "method 'onClick'");
    btnUserYszcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist_out, "method 'onClick'");
    btnRegistOutView = view;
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
    AboutActivity target = this.target;
    // A second unbind throws because the first one nulled target; target is cleared before the
    // other steps, so that state is set even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutVersion = null;

    // Clearing each listener drops the anonymous listener's reference to the activity, and nulling
    // the field drops this object's reference to the view.
    btnAboutShengmingView.setOnClickListener(null);
    btnAboutShengmingView = null;
    btnAboutHelpView.setOnClickListener(null);
    btnAboutHelpView = null;
    btnAboutFeedbackView.setOnClickListener(null);
    btnAboutFeedbackView = null;
    btnUserYszcView.setOnClickListener(null);
    btnUserYszcView = null;
    btnRegistOutView.setOnClickListener(null);
    btnRegistOutView = null;
  }
}
