/*
 * Displays one image from the "picUrl" extra in a zoomable CropImageView. initView adds the view
 * to the bound container, and Glide loads the URL into it.
 */
package com.obvavik.shop.activitys;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.obvavik.shop.R;
import com.ypx.imagepicker.widget.cropimage.CropImageView;

public class PicViewActivity extends BaseActivity {
    String picUrl = "";

    @BindView(R.id.rl_pic_view)
    RelativeLayout rlPicView;

    @Override
    protected void init() {
        super.init();
        if (getIntent() != null) {
            // If the extra is absent, picUrl becomes null and replaces the "" default.
            picUrl = getIntent().getStringExtra("picUrl");
        }
    }

    @Override
    protected void initView() {
        CropImageView cropImageView = new CropImageView(this);
        cropImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cropImageView.setBounceEnable(true);
        cropImageView.enable();
        // The crop rectangle and touch guide lines are hidden, so the view acts as a plain zoom
        // and pan viewer capped at 7x scale.
        cropImageView.setShowImageRectLine(false);
        cropImageView.setCanShowTouchLine(false);
        cropImageView.setMaxScale(7);
        rlPicView.addView(cropImageView);
        Glide.with(this)
                .load(picUrl)
                .into(cropImageView);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_pic_priview;
    }
}
