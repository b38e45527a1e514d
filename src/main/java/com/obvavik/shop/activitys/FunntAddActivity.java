/*
 * Runs a screen for composing and publishing a post made of up to nine pictures, one interest
 * category, a location, a visibility choice and text. Location and visibility live in the shared
 * static Constant fields and are read back into the screen each time it resumes. Picked images are
 * held in selectedImages, and picViews mirrors them for the picture grid, with an add-tile
 * drawable id appended last while fewer than nine are picked. Tapping the add tile opens the
 * multi-picker, tapping an image opens a preview, and delete removes by position, each followed by
 * refreshPicViews. Publishing checks each input in turn and then uploads through ApiModule behind
 * a loading dialog.
 */
package com.obvavik.shop.activitys;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.FunnyAddXQAdapter;
import com.obvavik.shop.adapter.ImagePicViewAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.FunnyAdd;
import com.obvavik.shop.utils.Constant;
import com.obvavik.shop.views.GridSpaceItemDecoration;
import com.obvavik.shop.views.yiimagepicker.WeChatPresenter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class FunntAddActivity extends BaseActivity {

    @BindView(R.id.ll_funny_add_title)
    LinearLayout llFunnyAddTitle;
    @BindView(R.id.rl_picview)
    RecyclerView rlPicview;
    @BindView(R.id.edt_funny_add_content)
    EditText edtFunnyAddContent;
    @BindView(R.id.rl_funny_xq)
    RecyclerView rlFunnyXq;
    @BindView(R.id.tv_funny_add_whome)
    TextView tvFunnyAddWhome;
    @BindView(R.id.tv_funny_add_addr)
    TextView tvFunnyAddAddr;
    /**
     * Grid items are either an image Uri or an Integer drawable id that stands for the add tile;
     * the click listener tells them apart by type.
     */
    private ImagePicViewAdapter imagePicViewAdapter;
    /**
     * Rebuilt from selectedImages on every change, so image entries come first in the same order
     * and an image's grid position equals its index in selectedImages.
     */
    private List<Object> picViews;
    private FunnyAddXQAdapter funnyAddXQAdapter;
    /**
     * The selection that is uploaded, and the count that limits how many more the picker may
     * return.
     */
    private ArrayList<ImageItem> selectedImages;
    private WeChatPresenter weChatPresenter;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the upload call goes straight to ApiModule.
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_funny_add;
    }

    @Override
    protected void init() {
        super.init();
        picViews = new ArrayList<>();
        selectedImages = new ArrayList<>();
        // initView hands this adapter to rlFunnyXq, so it has to exist before initView runs.
        funnyAddXQAdapter = new FunnyAddXQAdapter(initXQData());
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.ll_funny_add_title);
        imagePicViewAdapter = new ImagePicViewAdapter(picViews);
        // Three columns, the same span count given to GridSpaceItemDecoration below; vertical
        // scrolling is turned off for this grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlPicview.setLayoutManager(layoutManager);
        rlPicview.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtils.dp2px(6), SizeUtils.dp2px(6)));
        rlPicview.setAdapter(imagePicViewAdapter);

        rlFunnyXq.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rlFunnyXq.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtils.dp2px(16), SizeUtils.dp2px(6)));
        rlFunnyXq.setAdapter(funnyAddXQAdapter);
        weChatPresenter = new WeChatPresenter();
    }

    /**
     * Re-reads Constant every time the screen returns to the front, so values stored there while
     * another screen was open show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tvFunnyAddAddr != null) {
            if (Constant.funnyAdd != null) {
                LogUtils.i("Constant.addressName", Constant.funnyAdd.addressName);
                tvFunnyAddAddr.setText(Constant.funnyAdd.poiName);
            } else {
                tvFunnyAddAddr.setText("显示位置");
            }
        }
        if (tvFunnyAddWhome != null) {
            LogUtils.i("Constant.forWhome", Constant.forWhome);
            // A value of 0 shows the private label; any positive value, and any negative value,
            // shows the public label. The raw value is still what publishFunny sends.
            if (Constant.forWhome >= 0) {
                tvFunnyAddWhome.setText(Constant.forWhome == 0 ? "仅自己" : "公开");
            } else {
                tvFunnyAddWhome.setText("公开");
            }

        }
    }

    /**
     * Checks run in order: images, interest, location, text, and the first one that fails shows a
     * toast and returns. For example, with no images and empty text, only the image message
     * appears.
     */
    private void publishFunny() {
        if (selectedImages == null || selectedImages.size() == 0) {
            ToastUtils.showShort("请选择图片");
            return;
        }
        int selectedType = funnyAddXQAdapter.getSelectedType();
        // The interest adapter reports -1 while no category is selected.
        if (selectedType == -1) {
            ToastUtils.showShort("请选择兴趣");
            return;
        }
        if (Constant.funnyAdd == null) {
            ToastUtils.showShort("请选择位置");
            return;
        }
        String content = edtFunnyAddContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        LoadingDiaLogUtils.showLoadingDialog(this, "上传中,请稍后..");
        // Sends the whole selection, the chosen interest id, Constant.forWhome unchanged and the
        // address parts and location of Constant.funnyAdd.
        ApiModule.getInstance().PublishFunny(selectedImages, selectedType, Constant.forWhome, Constant.funnyAdd.proviceName, Constant.funnyAdd.cityName, Constant.funnyAdd.districtName, Constant.funnyAdd.addressName, content, Constant.funnyAdd.getLocation(), new BaseHttpObserver<BaseResBean<String>>() {
            @Override
            public void onSuccess(BaseResBean<String> bean) {
                ToastUtils.showShort("趣事发布成功");
                finish();
            }

            @Override
            public void onFailure(int code,String message) {
                ToastUtils.showShort(message);
                // A failure callback carrying code 200 still closes the screen after showing its
                // message.
                if(code==200){
                    finish();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        imagePicViewAdapter.setOnPicAddClickListener(new ImagePicViewAdapter.OnPicAddClickListener() {
            @Override
            public void onClick(Object modle, int position) {
                // An Integer model is the add tile; anything else is one of the picked images.
                if (modle != null && modle instanceof Integer) {
                    openPic();
                } else {
                    ArrayList<String> urls = new ArrayList<>();
                    for (ImageItem imageItem :
                            selectedImages) {
                        // Uses the crop URL when it is non-empty, otherwise the original path; the
                        // list order matches the grid, so position points at the tapped image.
                        if (imageItem.getCropUrl() != null && imageItem.getCropUrl().length() > 0) {
                            urls.add(imageItem.getCropUrl());
                        } else {
                            urls.add(imageItem.path);
                        }
                    }
                    ImagePicker
                            .preview(FunntAddActivity.this, weChatPresenter, urls, position, new OnImagePickCompleteListener() {
                                @Override
                                public void onImagePickComplete(ArrayList<ImageItem> items) {
                                    // The preview result replaces the whole selection rather than
                                    // adding to it.
                                    selectedImages.clear();
                                    selectedImages.addAll(items);
                                    refreshPicViews();
                                }
                            });
                }
            }

            @Override
            public void onDelete(List<Object> models, int position) {
                // Position is valid here because image entries come before the add tile in the
                // grid.
                selectedImages.remove(position);
                refreshPicViews();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The grid starts with only the add tile, before any image is picked.
        initPicListData();
    }

    /**
     * Rebuilds the grid list from selectedImages and gives the same list instance back to the
     * adapter.
     */
    private void refreshPicViews() {
        picViews.clear();
        for (ImageItem imageItem :
                selectedImages) {
            picViews.add(imageItem.getUri());
        }
        // 不足9张时在末尾追加添加按钮
        if (selectedImages.size() < 9 && selectedImages.size() >= 0) {
            if (picViews.size() > 0) {
                if (!(picViews.get(picViews.size() - 1) instanceof Integer)) {
                    picViews.add(R.mipmap.ic_funny_add);
                }
            } else {
                picViews.add(R.mipmap.ic_funny_add);
            }
        }
        imagePicViewAdapter.setNewData(picViews);
    }

    private void initPicListData() {
        List<Object> objects = new ArrayList<>();
        objects.add(R.mipmap.ic_funny_add);
        imagePicViewAdapter.setNewData(objects);
    }

    private List<FunnyAdd> initXQData() {
        List<FunnyAdd> funnyAdds = new ArrayList<>();
        funnyAdds.add(new FunnyAdd("美食", 1));
        funnyAdds.add(new FunnyAdd("旅行", 2));
        funnyAdds.add(new FunnyAdd("穿搭", 3));
        funnyAdds.add(new FunnyAdd("数码", 4));
        funnyAdds.add(new FunnyAdd("其他", 5));
        return funnyAdds;
    }

    /**
     * The picker's limit is what is left of nine: with 4 images already picked it allows 5 more,
     * so the total never goes past nine through this path.
     */
    private void openPic() {
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(9 - selectedImages.size())//设置最大选择图片数目
                .setColumnCount(4)//设置列数
                .mimeTypes(MimeType.ofImage())//设置图片类型
                .filterMimeTypes(MimeType.GIF)//排除GIF类型
                .showCamera(true)
                .setPreview(true)//设置是否需要预览功能
                .setPreviewVideo(false)//长按视频开启播放
                .setSinglePickWithAutoComplete(false)//设置单选后自动回调
                .setOriginal(false)//是否选择原图
                .setDefaultOriginal(false)//原图按钮是否默认选中
                .setSelectMode(1)//设置选择模式
                .setLastImageList(null)
                .setShieldList(null)//设置屏蔽列表
                .pick(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        Log.i("选择文件数量", (items != null ? items.size() + "" : "0"));
                        // New picks are appended after the existing ones instead of replacing
                        // them.
                        selectedImages.addAll(items);
                        refreshPicViews();
                    }
                });
    }

    /**
     * One handler serves the back button, the publish button and the two buttons that open the
     * address and visibility screens.
     */
    @OnClick({R.id.back, R.id.btn_funny_add, R.id.btn_funny_add_addr, R.id.btn_funny_add_whome})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_funny_add_addr:
                startActivity(FunnyAddressActivity.class);
                break;
            case R.id.btn_funny_add_whome:
                startActivity(FunnyForWhomActivity.class);
                break;
            case R.id.btn_funny_add:
                publishFunny();
                break;
        }
    }


}
