/*
 * Shows a bottom popup for writing a comment on the item whose id is mId. Tapping submit reads the
 * text box, and funnyDiscuss sends it. On success it shows a toast, asks the FunnyDetailActivity
 * to refresh its data and closes the popup. On failure it only shows the message as a toast.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.FunnyDetailActivity;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.FunnyDiscuss;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class FunnyDiscussPopup extends BottomPopupView {

    /**
     * Used to call refreshData after a comment is posted, so it must be non-null when a request
     * succeeds.
     */
    private FunnyDetailActivity mActivity;
    private String mId;

    public FunnyDiscussPopup(@NonNull Context context, FunnyDetailActivity activity, String id) {
        super(context);
        mActivity = activity;
        mId = id;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_funny_edit;
    }

    @Override
    protected void applySize(boolean isShowNavBar) {
        // When the navigation bar is visible, margins reserve screen height minus the decor
        // child's measured height. The gap goes at the bottom in portrait and on the right in
        // either landscape rotation, and the margins are left untouched at 180 degrees.
        int h = ScreenUtils.getScreenHeight();
        if (popupInfo.decorView.getChildCount() > 0) {
            h = popupInfo.decorView.getChildAt(0).getMeasuredHeight();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean hasNav = XPopupUtils.isNavBarVisible(getContext());
        if (rotation == Surface.ROTATION_0) { //竖屏
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
        } else if (rotation == Surface.ROTATION_90) {
            params.bottomMargin = 0;
            params.rightMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
            params.leftMargin = 0;
        } else if (rotation == Surface.ROTATION_270) { // reverse
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
        }
        setLayoutParams(params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Declared final so the click listener can read the box each time it is tapped.
        final EditText edt = findViewById(R.id.edt_dialog_funny_discuss_content);
        TextView btn = findViewById(R.id.btn_dialog_funny_discuss_submit);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edt.getText().toString();
                funnyDiscuss(content);
            }
        });
    }

    private void funnyDiscuss(String content) {
        // TextUtils.isEmpty catches only null and zero-length text, so a comment of only spaces
        // passes and is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        ApiModule.getInstance().FunnyDiscuss(mId, content, new BaseHttpObserver<BaseResBean<List<FunnyDiscuss>>>() {
            @Override
            public void onSuccess(BaseResBean<List<FunnyDiscuss>> bean) {
                ToastUtils.showShort("发送成功");
                // Refreshes the detail screen before the popup closes.
                mActivity.refreshData();
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the popup stays open with the typed text, so the user can submit
                // again.
                ToastUtils.showShort(msg);
            }
        });
    }
}
