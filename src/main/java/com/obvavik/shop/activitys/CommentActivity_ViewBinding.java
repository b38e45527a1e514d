/*
 * Binds CommentActivity's product image, product name and comment input to their views by id, and
 * unbind clears those three fields again; a second unbind throws IllegalStateException because
 * target is already null.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the layout or the view is not of the stated type, so
    // a layout change that drops one of these ids fails at bind time rather than on later use.
    target.imgCommentProductName = Utils.findRequiredViewAsType(source, R.id.img_comment_product_name, "field 'imgCommentProductName'", ImageView.class);
    target.tvCommentProductName = Utils.findRequiredViewAsType(source, R.id.tv_comment_product_name, "field 'tvCommentProductName'", TextView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCommentProductName = null;
    target.tvCommentProductName = null;
    target.editComment = null;
  }
}
