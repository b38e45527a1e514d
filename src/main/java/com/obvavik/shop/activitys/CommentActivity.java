/*
 * Lets the user write a review of an order. The order arrives as JSON in the intent, and its first
 * item's name and picture are shown. The header's right-hand text button sends the trimmed text
 * together with the order id. On success, and also on a failure callback carrying code 200, the
 * screen opens CommentSuccessActivity and closes itself.
 */
package com.obvavik.shop.activitys;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ImageLoader;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.MineOrderItems;
import com.obvavik.shop.bean.MyOrderInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CommentActivity extends BaseActivity {

    @BindView(R.id.img_comment_product_name)
    ImageView imgCommentProductName;
    @BindView(R.id.tv_comment_product_name)
    TextView tvCommentProductName;
    @BindView(R.id.edit_comment)
    EditText editComment;

    MyOrderInfo myOrderInfo;

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("发表评价");
        // The header's right button and text come from BaseActivity; here the button is made
        // visible and its text and color are set so it acts as the send button.
        rightBaseBtn3.setVisibility(View.VISIBLE);
        rightBaseText.setText("发布");
        rightBaseText.setTextColor(Color.parseColor("#F14112"));
        // The intent must carry the order as JSON under "MyOrderInfo" with at least one order
        // item, because the first item is read directly.
        myOrderInfo = GsonUtils.fromJson(getIntent().getStringExtra("MyOrderInfo"), MyOrderInfo.class);
        MineOrderItems mineOrderItems = myOrderInfo.getMineOrderItems().get(0);
        tvCommentProductName.setText(mineOrderItems.getProductName());
        // The picture is loaded with rounded corners of 6 on all four corners, and the drawable
        // placeholder is shown until it arrives.
        ImageLoader.loadRoundImg(this,mineOrderItems.getPic(),R.drawable.bg_item_image_qg,6, RoundedCornersTransformation.CornerType.ALL,imgCommentProductName);
    }

    @Override
    protected void initListener() {
        super.initListener();
        rightBaseBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentOrder();
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void commentOrder() {
        // The text is trimmed first, so input made only of spaces counts as empty and shows the
        // prompt toast instead of being sent.
        String commentDesc = editComment.getText().toString().trim();
        if (TextUtils.isEmpty(commentDesc)) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        ApiModule.getInstance().CommentOrder(myOrderInfo.getOrderId(), commentDesc, new BaseHttpObserver<BaseResBean>() {
            @Override
            public void onSuccess(BaseResBean baseResBean) {
                startActivity(CommentSuccessActivity.class);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure that reports code 200 is handled the same as onSuccess; any other code
                // only shows the server message and keeps the screen open.
                if (code == 200) {
                    startActivity(CommentSuccessActivity.class);
                    finish();
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }
}
