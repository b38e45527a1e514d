/*
 * Shows a bottom popup with four share rows and sends each tap to a SocialHelper. The helper is
 * either the one passed in or the shared one held by SocialUtil.INSTANCE. share() inflates the
 * layout, dims the activity until the popup is dismissed, and wires each row to a share method.
 * Each share method first checks that the activity is still alive. It then builds a WX, QQ or WB
 * entity and hands it to the helper along with one callback that shows the outcome as a toast.
 */
package com.norlario.qd.core.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.Utils;
import com.norlario.qd.core.R;

import net.arvin.socialhelper.SocialHelper;
import net.arvin.socialhelper.callback.SocialShareCallback;
import net.arvin.socialhelper.entities.QQShareEntity;
import net.arvin.socialhelper.entities.ShareEntity;
import net.arvin.socialhelper.entities.WBShareEntity;
import net.arvin.socialhelper.entities.WXShareEntity;

/**
 * 分享util
 */
public class ShareUtil {

    public static ShareUtil getInstance() {
        return new ShareUtil();
    }

    /**
     * 传入SocialHelper   没有使用默认SocialHelper
     *
     * @param socialHelper
     * @return
     */
    public static ShareUtil getInstance(SocialHelper socialHelper) {
        // A null helper falls back to the no-argument constructor, which takes the shared helper
        // from SocialUtil.INSTANCE.
        if (socialHelper != null) {
            return new ShareUtil(socialHelper);
        } else {
            return new ShareUtil();
        }
    }

    /**
     * 分享
     */
    public SocialHelper socialHelper;

    public ShareUtil() {
        // Every default instance uses the single helper built by the SocialUtil enum, so they all
        // share its app ids and settings.
        socialHelper = SocialUtil.INSTANCE.socialHelper;
    }

    public ShareUtil(SocialHelper socialHelper) {
        this.socialHelper = socialHelper;
    }

    /**
     * One callback per instance, passed to every share call. Success shows a fixed centered toast,
     * and an error shows whatever message the helper supplies.
     */
    private SocialShareCallback socialShareCallback = new SocialShareCallback() {
        @Override
        public void shareSuccess(int type) {
            ToastUtils.showShortCenter(Utils.getApp(), "分享成功");
        }

        @Override
        public void socialError(String error) {
            ToastUtils.showShortCenter(Utils.getApp(), error);
        }
    };

    /**
     * 弹出分享弹框
     *
     * @param context
     * @param view
     * @param title
     * @param content
     * @param url
     * @param imgUrl
     */
    public void share(Activity context, View view, String title, String content, String url, String imgUrl) {
        View viewShare = LayoutInflater.from(context).inflate(R.layout.share_pop_layout, null);

        // The popup is full width and 159 dp tall, converted to pixels by CommonUtils.dp2px. The
        // third argument, true, makes it focusable.
        final PopupWindow mPop = new PopupWindow(viewShare, ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 159), true);
        mPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Passes 0.5f to CommonUtils.backgroundAlpha while the popup is shown. The dismiss
        // listener passes 1.0f, so each dismissal undoes the dimming.
        CommonUtils.backgroundAlpha(context, 0.5f);
        mPop.setOnDismissListener(() -> CommonUtils.backgroundAlpha(context, 1.0f));

        LinearLayout wxShare = viewShare.findViewById(R.id.ll_weiXinShare);
        LinearLayout wxCircleShare = viewShare.findViewById(R.id.ll_weiXinCircle);
        LinearLayout qqShare = viewShare.findViewById(R.id.ll_QQShare);
        LinearLayout wbShare = viewShare.findViewById(R.id.ll_WBShare);

        // Each row captures the same title, content, url and imgUrl, and content becomes the
        // detail argument. The click handlers do not dismiss the popup.
        wxShare.setOnClickListener(v -> shareWX(context, title, content, url, imgUrl));
        wxCircleShare.setOnClickListener(v -> shareWXCircle(context, title, content, url, imgUrl));
        qqShare.setOnClickListener(v -> shareQQ(context, title, content, url, imgUrl));
        wbShare.setOnClickListener(v -> shareWB(context, title, content, url, imgUrl));
    }

    //qq分享
    private ShareEntity createQQShareEntity(String title, String detail, String url, String imgUrl) {
        // A non-empty imgUrl is passed as the image. Otherwise an empty string is passed, so a
        // null imgUrl never reaches the entity.
        if (!StringUtil.isEmptyStr(imgUrl)) {
            return QQShareEntity.createImageTextInfo(title, detail, imgUrl, url, "逛逛");
        } else {
            return QQShareEntity.createImageTextInfo(title, detail, "", url, "逛逛");
        }
    }

    //微博分享
    private ShareEntity createWBShareEntity(String title, String detail, String url, String imgUrl) {
        // imgUrl is ignored and the ic_logo resource is passed instead; url fills two argument
        // positions.
        return WBShareEntity.createWebInfo(detail, title, url, R.mipmap.ic_logo, url);
    }

    //微信好友/朋友圈分享
    private ShareEntity createWXShareEntity(boolean inCircle, String title, String detail, String url, String imgUrl) {
        // inCircle is false for shareWX and true for shareWXCircle. imgUrl is ignored and the
        // ic_logo resource is passed instead.
        return WXShareEntity.createWebPageInfo(inCircle, detail, R.mipmap.ic_logo, title, url);
    }

    //微信分享
    public void shareWX(Activity context, String title, String detail, String url, String imgUrl) {
        // Returns silently if the activity is null, finishing or destroyed, so a tap arriving
        // after the screen closes starts no share.
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        socialHelper.shareWX(context, createWXShareEntity(false, title, detail, url, imgUrl), socialShareCallback);
    }

    //微信朋友圈
    public void shareWXCircle(Activity context, String title, String detail, String url, String imgUrl) {
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        socialHelper.shareWX(context, createWXShareEntity(true, title, detail, url, imgUrl), socialShareCallback);
    }

    //qq
    public void shareQQ(Activity context, String title, String detail, String url, String imgUrl) {
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        socialHelper.shareQQ(context, createQQShareEntity(title, detail, url, imgUrl), socialShareCallback);
    }

    //WB
    public void shareWB(Activity context, String title, String detail, String url, String imgUrl) {
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        socialHelper.shareWB(context, createWBShareEntity(title, detail, url, imgUrl), socialShareCallback);
    }


}
