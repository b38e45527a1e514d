/*
 * Shows one image full screen from picUrl in a zoomable CropImageView, with crop lines turned off
 * so the view acts only as a pan-and-zoom viewer. setPicUrl must be called before the popup is
 * shown, because onCreate loads the URL only once. Tapping the background layout dismisses it, and
 * the popup scales and fades in from the centre.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.obvavik.shop.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ypx.imagepicker.widget.cropimage.CropImageView;

public class ImagePriviewPopup extends FullScreenPopupView {
    RelativeLayout rlPicView;
    CropImageView imageView;

    public ImagePriviewPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Starts empty, so Glide receives an empty string if setPicUrl is never called.
     */
    String picUrl="";

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_pic_priview;
    }

    @Override
    protected void applySize(boolean isShowNavBar) {
        // Same navigation-bar margin logic as FunnySharePopup: the shortfall of the content height
        // from screen height becomes a bottom or right margin depending on rotation.
        int height = ScreenUtils.getScreenHeight();
        if (popupInfo.decorView.getChildCount() > 0) {
            height = popupInfo.decorView.getChildAt(0).getMeasuredHeight();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        int rotate = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean isNavVisible = XPopupUtils.isNavBarVisible(getContext());
        if (rotate==Surface.ROTATION_0){
            params.leftMargin = 0;
            params.rightMargin=0;
            params.bottomMargin = isNavVisible ? ScreenUtils.getScreenHeight() - height : 0;
        }else if (rotate==Surface.ROTATION_90){
            params.bottomMargin=0;
            params.rightMargin=isNavVisible ? ScreenUtils.getScreenHeight() - height : 0;
            params.leftMargin = 0;
        }else if (rotate==Surface.ROTATION_270){
            params.bottomMargin=0;
            params.leftMargin = 0;
            params.rightMargin=isNavVisible ? ScreenUtils.getScreenHeight() - height : 0;
        }
        this.setLayoutParams(params);
    }

    @Override
    protected void onCreate() {
        rlPicView = findViewById(R.id.rl_pic_view);
        imageView = findViewById(R.id.img_priview);
        // FIT_CENTER shows the whole image at first; the user then zooms up to 7 times.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBounceEnable(true);
        imageView.enable();
        // These two calls hide the crop rectangle and the lines shown while touching.
        imageView.setShowImageRectLine(false);
        imageView.setCanShowTouchLine(false);
        imageView.setMaxScale(7);
        // Loaded once here; changing picUrl after creation does not reload the image.
        Glide.with(this).load(picUrl).into(imageView);
        // Taps on the surrounding layout close the preview.
        rlPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    @Override
    protected PopupAnimator getPopupAnimator() {
        // Overrides the default full-screen animation with a scale-and-fade from the centre.
        return new ScaleAlphaAnimator(getPopupContentView(), PopupAnimation.ScaleAlphaFromCenter);
    }
}
