/*
 * Shows a bottom popup with two horizontal rows: friends, filled asynchronously from the local
 * contact list via ApiModule.GGUserInfos, and a fixed row of three share targets. Tapping a friend
 * sends a custom message built from the fields stored by setSendNewMsg through DemoHelper, then
 * opens a ChatPopup on the current activity without closing this popup. Tapping a share target
 * calls ShareUtil with the text from setShareContent, or the collect listener, and then dismisses.
 * Callers should set the message fields, share text and listener before the user taps, because the
 * click handlers read them at tap time.
 */
package com.obvavik.shop.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.base.app.AppManager;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ShareUtil;
import com.obvavik.shop.R;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.api.ApiModule;
import com.hyphenate.easeui.bean.GGUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public  class FunnySharePopup extends BottomPopupView {
    RecyclerView rlFirends;
    RecyclerView rlThirds;
    FunnyShareAdapter adapterFriends;
    FunnyShareAdapter adapterThird;

    TextView btn_funny_share_cancle;

    private int type;
    private String id;
    private String title;
    private String imgUrl;
    private String headUrl;
    private String shareContent;       // 分享的文字内容

    public FunnySharePopup(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_funny_share;
    }

    @Override
    protected void applySize(boolean isShowNavBar) {
        // The screen height, or the decor view's first child's measured height once it has one.
        int height = ScreenUtils.getScreenHeight();
        if (popupInfo.decorView.getChildCount() > 0) {
            height = popupInfo.decorView.getChildAt(0).getMeasuredHeight();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        // Rotation picks which edge gets the margin; any rotation other than 0, 90 or 270 leaves
        // the margins as they already were.
        int rotate = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean isNavVisible = XPopupUtils.isNavBarVisible(getContext());
        if (rotate==Surface.ROTATION_0){
            params.leftMargin = 0;
            params.rightMargin=0;
            // The margin is the screen height minus the measured content height, e.g. a screen of
            // 2340 with content of 2214 gives a bottom margin of 126, which lifts the popup above
            // a visible navigation bar.
            params.bottomMargin = isNavVisible ? ScreenUtils.getScreenHeight() - height : 0;
        }else if (rotate==Surface.ROTATION_90){
            params.bottomMargin=0;
            // In landscape the same difference is applied as a right margin instead of a bottom
            // one.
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
        rlFirends = findViewById(R.id.rv_funny_share_friends);
        rlThirds = findViewById(R.id.rv_funny_share_thirds);
        btn_funny_share_cancle = findViewById(R.id.btn_funny_share_cancle);
        // Vertical scrolling is turned off so each row only scrolls sideways inside the popup.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlFirends.setLayoutManager(manager);

        // A second manager is needed because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlThirds.setLayoutManager(manager1);



        // The friends row starts empty; initFriendData fills it when the network response arrives.
        adapterFriends = new FunnyShareAdapter(new ArrayList<FunnyShareBean>());
        adapterThird = new FunnyShareAdapter(initShareThirdsData());
        rlFirends.setAdapter(adapterFriends);
        rlThirds.setAdapter(adapterThird);
        // Runs after setAdapter because its callback calls adapterFriends.setNewData.
        initFriendData();
        // The activity is captured once, when the popup is created, and both click listeners use
        // it; if it is null, every tap does nothing.
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        adapterFriends.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunnyShareBean data = (FunnyShareBean) adapter.getItem(position);
                if (currentActivity==null||data==null){
                    return;
                }
                // Replaces any toChatUsername given to setSendNewMsg with the tapped friend's id,
                // so the message goes to that friend.
                toChatUsername = data.getId();
                // The custom message is sent before the chat popup opens, using the card fields
                // from setSendNewMsg.
                sendNewMsg();
                Bundle bundle=new Bundle();
                bundle.putString("userId", toChatUsername);
                new XPopup.Builder(currentActivity)
                        .autoOpenSoftInput(false)
                        .asCustom(new ChatPopup(currentActivity, toChatUsername, 1, bundle,
                                (FragmentActivity)currentActivity))
                        .show();
            }
        });
        adapterThird.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunnyShareBean data = (FunnyShareBean) adapter.getItem(position);
                if (currentActivity==null||data==null){
                    return;
                }
                // Whatever setShareContent last stored is passed on, or null if it was never
                // called.
                String content = shareContent;
                // Items in this row always come from initShareThirdsData, so getId is never null
                // here.
                if (data.getId().equals("wx")){
                    ShareUtil.getInstance().shareWX(currentActivity,"逛逛精选", "111",content,"");
                }else if (data.getId().equals("wxline")){
                    ShareUtil.getInstance().shareWXCircle(currentActivity,"逛逛精选", "111",content,"");
                }else if (data.getId().equals("collect")){
                    if (onCollectListener!=null){
                        onCollectListener.onCollect();
                    }
                }
                // Every tap on this row closes the popup, including "collect" when no listener is
                // set.
                dismiss();
            }
        });

        btn_funny_share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only stores values; nothing is sent until a friend is tapped, and toChatUsername is
     * overwritten at that point.
     */
    public  void setSendNewMsg(String toChatUsername,int type,String id,String title, String imgUrl, String headUrl){
        this.toChatUsername = toChatUsername;
        this.type = type;
        this.id = id;
        this.title = title;
        this.imgUrl = imgUrl;
        this.headUrl = headUrl;
    }

    private String toChatUsername;

    // 发送自定义消息
    private void sendNewMsg(){
        // Passes the stored fields unchanged, so any field not set by setSendNewMsg goes out as
        // null or 0.
        DemoHelper.getInstance().autoSendNewMsg(toChatUsername,type,id,title,imgUrl,headUrl);
    }

    /**
     * 收藏
     */
    onCollectListener onCollectListener;

    /**
     * Replaces any earlier listener; with null, a collect tap only dismisses the popup.
     */
    public void setOnCollectListener(onCollectListener listener){
        onCollectListener=listener;
    }

    public interface onCollectListener{
        void onCollect();
    }

    private void initFriendData() {
        // The usernames of all local contacts go out in a single request.
        List<EaseUser> contacts = DemoHelper.getInstance().getContacts();
        List<String> list = new ArrayList<>();
        for (EaseUser contact : contacts) {
            list.add(contact.getUsername());
        }
        ApiModule.getInstance().GGUserInfos(list, new BaseHttpObserver<BaseResBean<List<GGUserInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<GGUserInfo>> listBaseResBean) {
                // An empty result leaves the row as it is; onFailure below does nothing, so on
                // error the row also stays empty.
                if(listBaseResBean.getData().isEmpty()){
                    return;
                }
                List<FunnyShareBean> list = new ArrayList<>();
                for (GGUserInfo data : listBaseResBean.getData()) {
                    // The username becomes the item id, which a tap later uses as the chat target;
                    // the icon is a URL.
                    list.add(new FunnyShareBean(data.getUsername(),data.getIcon(),data.getNickname()));
                }
                // Replaces the adapter's whole list.
                adapterFriends.setNewData(list);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
    /**
     * List order is display order; icons are local drawable resources, not URLs.
     */
    private List<FunnyShareBean> initShareThirdsData(){
        List<FunnyShareBean> list = new ArrayList<>();
        list.add(new FunnyShareBean("wx",R.mipmap.ic_share_wx,"微信好友"));
        list.add(new FunnyShareBean("wxline",R.mipmap.ic_share_wx_friends,"朋友圈"));
        list.add(new FunnyShareBean("collect",R.mipmap.ic_share_collect,"收藏"));
        return list;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Binds FunnyShareBean items to item_funny_share_dialog for both rows.
     */
    static class FunnyShareAdapter extends BaseQuickAdapter <FunnyShareBean, BaseViewHolder> {
        public FunnyShareAdapter(@Nullable List<FunnyShareBean> data) {
            super(R.layout.item_funny_share_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FunnyShareBean item) {
            // Resource ids are positive, so a bean built with an icon URL keeps LocalIcon at 0 and
            // falls through to the URL branch.
            if (item.getLocalIcon()>0){
                Glide.with(mContext).load(item.getLocalIcon()).into((ImageView) helper.getView(R.id.iv_funny_share_dialog));
            }else {
                Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_funny_share_dialog));
            }
            // Falls back to the id when the name is empty, e.g. a friend with no nickname shows
            // their username.
            helper.setText(R.id.tv_funny_share_dialog_user, TextUtils.isEmpty(item.getName()) ?item.id:item.getName());
        }
    }


    /**
     * Holds either an icon URL or a local resource id, depending on which constructor built it.
     */
    public static class FunnyShareBean{
        private String id;
        private String icon;
        private int LocalIcon;
        private String name;


        public FunnyShareBean() {
        }

        public FunnyShareBean(String id, String icon, String name) {
            this.id = id;
            this.icon = icon;
            this.name = name;
        }

        public FunnyShareBean(String id, int localIcon, String name) {
            this.id = id;
            LocalIcon = localIcon;
            this.name = name;
        }

        public int getLocalIcon() {
            return LocalIcon;
        }

        public void setLocalIcon(int localIcon) {
            LocalIcon = localIcon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
