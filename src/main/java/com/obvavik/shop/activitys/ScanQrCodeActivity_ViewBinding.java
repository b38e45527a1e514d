/*
 * Binds a QR scanning screen's activity to its views: a camera preview surface, its containers,
 * the scan line image, a flashlight toggle and a top bar. The back image is the only view with a
 * click handler; it forwards debounced taps to the activity's onClick and is kept in ivBackView so
 * unbind can detach that listener.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class ScanQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses null to refuse a second call.
   */
  private ScanQrCodeActivity target;

  /**
   * Only click target here; kept solely to remove its listener during unbind.
   */
  private View ivBackView;

  /**
   * Searches the whole window through the decor view, so the layout must already be set.
   */
  @UiThread
  public ScanQrCodeActivity_ViewBinding(ScanQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQrCodeActivity_ViewBinding(final ScanQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing under source or the view has another
    // type.
    target.scanPreview = Utils.findRequiredViewAsType(source, R.id.scanQrCode_surfaceView_sfv, "field 'scanPreview'", SurfaceView.class);
    target.scanContainer = Utils.findRequiredViewAsType(source, R.id.scanQrCode_container, "field 'scanContainer'", LinearLayout.class);
    target.scanCropView = Utils.findRequiredViewAsType(source, R.id.scanQrCode_crop_view, "field 'scanCropView'", FrameLayout.class);
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.scanQrCode_scan_line_iv, "field 'scanLine'", ImageView.class);
    target.tbtn = Utils.findRequiredViewAsType(source, R.id.scanQrCode_flashlight_tbtn, "field 'tbtn'", ToggleButton.class);
    // Fetched untyped first so the listener and the saved reference use the plain view; castView
    // then checks the ImageView type for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scanQrCode_top = Utils.findRequiredViewAsType(source, R.id.scanQrCode_top, "field 'scanQrCode_top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrCodeActivity target = this.target;
    // Throws on a repeat call because the line below nulls target before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanPreview = null;
    target.scanContainer = null;
    target.scanCropView = null;
    target.scanLine = null;
    target.tbtn = null;
    target.iv_back = null;
    target.scanQrCode_top = null;

    // Removing the listener releases the anonymous class that captured the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
