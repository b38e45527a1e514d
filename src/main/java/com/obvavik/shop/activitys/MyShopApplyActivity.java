/*
 * Collects three identity images for a shop application, one per slot (zhengmian, fanmian,
 * shouchi), and submits them together. Each slot's button opens ImagePicker through openPic, and
 * its callback stores the first picked item's path, shows the slot's preview container and loads
 * the image with Glide. The delete buttons hide the container and reset the path. The three path
 * fields are the shared state, with an empty string meaning no image. apply reads them, refuses to
 * submit while any is empty, and otherwise sends them in a fixed order to ApiModule.ApplyShop
 * while a loading dialog is shown.
 */
package com.obvavik.shop.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.views.yiimagepicker.WeChatPresenter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class MyShopApplyActivity extends BaseActivity {

    @BindView(R.id.btn_card_zhengmian)
    LinearLayout btnCardZhengmian;
    @BindView(R.id.img_card_zhengmian)
    ImageView imgCardZhengmian;
    @BindView(R.id.btn_card_shengmian_delete)
    ImageView btnCardShengmianDelete;
    @BindView(R.id.btn_card_fanmian)
    LinearLayout btnCardFanmian;
    @BindView(R.id.img_card_fanmian)
    ImageView imgCardFanmian;
    @BindView(R.id.btn_card_fanmian_delete)
    ImageView btnCardFanmianDelete;
    @BindView(R.id.btn_card_shouchi)
    LinearLayout btnCardShouchi;
    @BindView(R.id.img_card_shouchi)
    ImageView imgCardShouchi;
    @BindView(R.id.btn_card_shouchi_delete)
    ImageView btnCardShouchiDelete;
    @BindView(R.id.ll_card_fanmian_show)
    LinearLayout llCardFanmianShow;
    @BindView(R.id.ll_card_shouchi_show)
    LinearLayout llCardShouchiShow;
    @BindView(R.id.ll_card_zhengmian_show)
    LinearLayout llCardZhengmianShow;
    @BindView(R.id.btn_shop_apply)
    Button btnShopApply;
    /**
     * Empty string marks a slot with no image; apply tests this with TextUtils.isEmpty and the
     * delete cases reset to it, so these fields are never set to null here.
     */
    private String                 zhengmianFilePath = "";
    private String                 fanmianFilePath   = "";
    private String                 shouchiFilePath   = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_shop_apply;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    /**
     * Checks run in slot order and stop at the first gap, so only one prompt is shown; e.g. with
     * zhengmian set but fanmian and shouchi empty, the second toast appears and no request is
     * sent.
     */
    private void apply() {
        if (TextUtils.isEmpty(zhengmianFilePath)) {
            ToastUtils.showShort("请上传身份证正面照片");
            return;
        }

        if (TextUtils.isEmpty(fanmianFilePath)) {
            ToastUtils.showShort("请上传身份证反面照片");
            return;
        }

        if (TextUtils.isEmpty(shouchiFilePath)) {
            ToastUtils.showShort("请上传手持身份证照片");
            return;
        }

        // Order matters: index 0 is zhengmian, 1 is fanmian and 2 is shouchi, and that is the
        // order ApplyShop receives.
        List<String> imgList = new ArrayList<String>();
        imgList.add(zhengmianFilePath);
        imgList.add(fanmianFilePath);
        imgList.add(shouchiFilePath);
        // The dialog is shown before the request starts, and both callbacks below call finish or
        // show a toast.
        LoadingDiaLogUtils.showLoadingDialog(this, "上传中,请稍后..");
        ApiModule.getInstance().ApplyShop(imgList, new BaseHttpObserver<BaseResBean<String>>() {
            @Override
            public void onSuccess(BaseResBean<String> o) {
                ToastUtils.showShort("申请提交成功");
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure that reports code 200 still closes the screen, and the message is
                // shown on every failure, including that one.
                if (code == 200) {
                    finish();
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * No presenter: the screen calls ApiModule itself.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("上传身份验证信息");
    }

    /**
     * All ten ids route here, but the img_card_* ids have no case in the switch, so tapping a
     * preview image does nothing.
     */
    @OnClick({
            R.id.btn_card_zhengmian,
            R.id.img_card_zhengmian,
            R.id.btn_card_shengmian_delete,
            R.id.btn_card_fanmian,
            R.id.img_card_fanmian,
            R.id.btn_card_fanmian_delete,
            R.id.btn_card_shouchi,
            R.id.img_card_shouchi,
            R.id.btn_card_shouchi_delete,
            R.id.btn_shop_apply,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_shop_apply:
                apply();
                break;
            case R.id.btn_card_zhengmian:
                openPic(new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> list) {
                        // A null or empty result (e.g. the picker was closed) returns early and
                        // leaves any earlier path and preview as they were.
                        if (list == null) {
                            return;
                        }
                        if (list.isEmpty()) {
                            return;
                        }
                        // The picker is opened in multi mode, but only the first item is used and
                        // any others are ignored.
                        zhengmianFilePath = list.get(0).getPath();
                        llCardZhengmianShow.setVisibility(View.VISIBLE);
                        // If the item has no path, Glide loads its Uri instead; the field stays
                        // empty in that case, so apply will still reject this slot.
                        Glide.with(activity).load(TextUtils.isEmpty(zhengmianFilePath)?list.get(0).getUri():zhengmianFilePath).into(imgCardZhengmian);


                    }
                });
                break;
            case R.id.btn_card_fanmian:
                openPic(new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> list) {
                        if (list == null) {
                            return;
                        }
                        if (list.isEmpty()) {
                            return;
                        }
                        fanmianFilePath = list.get(0).getPath();
                        llCardFanmianShow.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(TextUtils.isEmpty(fanmianFilePath)?list.get(0).getUri():fanmianFilePath).into(imgCardFanmian);

                    }
                });
                break;
            case R.id.btn_card_shouchi:
                openPic(new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> list) {
                        if (list == null) {
                            return;
                        }
                        if (list.isEmpty()) {
                            return;
                        }
                        shouchiFilePath = list.get(0).getPath();
                        llCardShouchiShow.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(TextUtils.isEmpty(shouchiFilePath)?list.get(0).getUri():shouchiFilePath).into(imgCardShouchi);
                    }
                });
                break;
            // Delete hides the whole preview container and clears the path; the ImageView keeps
            // its old bitmap, but it stays hidden until a new pick makes the container visible
            // again.
            case R.id.btn_card_shouchi_delete:
                llCardShouchiShow.setVisibility(View.GONE);
                shouchiFilePath = "";
                break;
            case R.id.btn_card_shengmian_delete:
                llCardZhengmianShow.setVisibility(View.GONE);
                zhengmianFilePath = "";
                break;
            case R.id.btn_card_fanmian_delete:
                llCardFanmianShow.setVisibility(View.GONE);
                fanmianFilePath = "";
                break;
        }
    }

    /**
     * Every slot shares this picker setup: WeChatPresenter for the UI, GIF filtered out, a camera
     * entry shown, preview and original-size turned off, and no auto-complete on single pick, so
     * the user confirms the choice. The listener gets the chosen items back.
     */
    private void openPic(OnImagePickCompleteListener listener) {
        ImagePicker
                .withMulti(new WeChatPresenter())//指定presenter
                .filterMimeTypes(MimeType.GIF)//过滤类型
                .showCamera(true)//显示拍照
                .setPreview(false)
                .setPreviewVideo(false)//是否使用视频预览
                .setSinglePickWithAutoComplete(false)//是否单选并在选择后自动返回
                .setOriginal(false) //是否设置原图
                .setDefaultOriginal(false)
                .setSelectMode(0)
                .pick(this, listener);
    }
}
