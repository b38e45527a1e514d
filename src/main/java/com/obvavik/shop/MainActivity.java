/*
 * Hosts the five main pages in a pager switched by a bottom radio group, and reacts to app events.
 * On init it registers for events and sends a user who is not logged in to the login screen;
 * initView then builds the pages and tab styling. Each onResume asks the server for friend
 * requests and turns qualifying ones into local invite records plus a broadcast. Events arriving
 * on the main thread open chat popups or switch tabs, and the right-side chat popup is built once
 * and reused.
 */
package com.obvavik.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.norlario.qd.core.base.app.AppManager;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.user.UserDBHelper;
import com.norlario.qd.core.utils.SaveUtils;
import com.obvavik.shop.activitys.LoginActivity;
import com.obvavik.shop.adapter.MainFragvpAdapter;
import com.obvavik.shop.fragments.FragmentFactory;
import com.obvavik.shop.fragments.GJFragment;
import com.obvavik.shop.fragments.HomeFragment;
import com.obvavik.shop.fragments.MyFragment;
import com.obvavik.shop.fragments.QGFragment;
import com.obvavik.shop.fragments.ShopFragment;
import com.obvavik.shop.views.ChatHomePopup;
import com.obvavik.shop.views.ChatPopup;
import com.obvavik.shop.views.CustomViewPager;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.easeui.api.ApiModule;
import com.hyphenate.easeui.bean.FriendInviteInfo;
import com.hyphenate.easeui.bean.FriendInviteList;
import com.hyphenate.easeui.bean.InvitationInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.ConstactsUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 * 添加fragment适配器
 */
public class MainActivity extends BaseActivity {


    /**
     * Chat popup for event 2001, built on first use and shown again on later events.
     */
    BasePopupView basePopupView;
    @BindView(R.id.vp_main)
    CustomViewPager mViewPager;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_gj)
    RadioButton rbGj;
    @BindView(R.id.rb_shop)
    RadioButton rbShop;
    @BindView(R.id.rb_my)
    RadioButton rbMy;

    @BindView(R.id.rb_video)
    RadioButton rb_video;
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;

    /**
     * Text size for the selected tab; textSizeN is used for every other tab.
     */
    private int textSizeP = 19;
    private int textSizeN = 17;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        // Registered here so onMyRefreshEvent receives events; registration happens before the
        // login check, so it also occurs when the activity finishes at once.
        EventBusUtils.register(this);
        checkIsLogin();
        XPopup.setAnimationDuration(200);
    }


    /**
     * 检查用户是否登录
     */
    private void checkIsLogin() {
        // Without a login the activity opens LoginActivity and finishes, and the return skips the
        // screen cleanup below.
        if (!UserDBHelper.getInstance().isLogin()) {
            startActivity(LoginActivity.class);
            finish();
            return;
        }
        // A sign-in opens the one main screen: the screens of the session before it (an earlier
        // main screen, settings, login) close, and its pages are made anew for this user.
        AppManager.getAppManager().finishAllButActivity(this);
        FragmentFactory.clearMainPages();
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Written on every initView call, not only the first.
        SPUtils.getInstance().put("isfirst", true);
        // Page order here sets which page each radio button's index selects in the listener below.
        List<Fragment> list = new ArrayList<>();
        list.add(GJFragment.newInstance());
        list.add(HomeFragment.newInstance());
        list.add(QGFragment.newInstance());
        list.add(ShopFragment.newInstance());
        list.add(MyFragment.newInstance());
        // This runs before the change listener is set, so it only marks the button and does not
        // move the pager.
        rbHome.setChecked(true);
        rbHome.setTextSize(textSizeP);
        rbGj.setTextSize(textSizeN);
        rbShop.setTextSize(textSizeN);
        rbMy.setTextSize(textSizeN);

        // Stroking the glyph outlines on top of the fill draws the text thicker, a faux bold on
        // these four labels.
        rbHome.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);//设置字体的样式:描边 实心 描边+实心
        rbHome.getPaint().setStrokeWidth(1.1f);                 //设置字体描边的大小:

        rbGj.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);//设置字体的样式:描边 实心 描边+实心
        rbGj.getPaint().setStrokeWidth(1.1f);                 //设置字体描边的大小:

        rbShop.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);//设置字体的样式:描边 实心 描边+实心
        rbShop.getPaint().setStrokeWidth(1.1f);                 //设置字体描边的大小:

        rbMy.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);//设置字体的样式:描边 实心 描边+实心
        rbMy.getPaint().setStrokeWidth(1.1f);                 //设置字体描边的大小:

        MainFragvpAdapter adapter = new MainFragvpAdapter(getSupportFragmentManager(), list);
        mViewPager.setPagingEnabled(false);
        mViewPager.setAdapter(adapter);
        // With five pages the farthest page is 4 away, so a limit of 5 keeps every page alive once
        // created instead of destroying the ones off screen.
        mViewPager.setOffscreenPageLimit(5);

        // The case is the position of the checked button among the group's children, not its id,
        // so reordering the layout changes which page opens; case 0 also clears the bar background
        // while the others paint it white.
        mRadiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.indexOfChild(group.findViewById(checkedId))) {
                case 0:
                    mViewPager.setCurrentItem(0);
                    mRadiogroup.setBackgroundResource(R.color.transparent);
                    rbHome.setTextSize(textSizeP);
                    rbGj.setTextSize(textSizeN);
                    rbShop.setTextSize(textSizeN);
                    rbMy.setTextSize(textSizeN);
                    break;
                case 1:
                    mViewPager.setCurrentItem(1);
                    mRadiogroup.setBackgroundResource(R.color.white);
                    rbHome.setTextSize(textSizeN);
                    rbGj.setTextSize(textSizeP);
                    rbShop.setTextSize(textSizeN);
                    rbMy.setTextSize(textSizeN);
                    break;
                case 2:
                    mViewPager.setCurrentItem(2);
                    mRadiogroup.setBackgroundResource(R.color.white);
                    rbHome.setTextSize(textSizeN);
                    rbGj.setTextSize(textSizeN);
                    rbShop.setTextSize(textSizeP);
                    rbMy.setTextSize(textSizeN);
                    break;
                case 3:
                    mViewPager.setCurrentItem(3);
                    mRadiogroup.setBackgroundResource(R.color.white);
                    rbHome.setTextSize(textSizeN);
                    rbGj.setTextSize(textSizeN);
                    rbShop.setTextSize(textSizeN);
                    rbMy.setTextSize(textSizeN);
                    break;
                case 4:
                    mViewPager.setCurrentItem(4);
                    mRadiogroup.setBackgroundResource(R.color.white);
                    rbHome.setTextSize(textSizeN);
                    rbGj.setTextSize(textSizeN);
                    rbShop.setTextSize(textSizeN);
                    rbMy.setTextSize(textSizeP);
                    break;
                default:
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the invite check repeats each time the activity
        // resumes.
        applyFriendList();
    }

    private void applyFriendList() {

        // The result arrives through the observer; onFailure is empty, so a failed request leaves
        // the stored invite flag as it was.
        ApiModule.getInstance().applyFriendList(new BaseHttpObserver<BaseResBean<FriendInviteList>>() {
            @Override
            public void onSuccess(BaseResBean<FriendInviteList> friendInviteListBaseResBean) {
                // The flag is cleared when there is no body, no data, no pending count above zero,
                // or an empty recent list; for example a waiting total of 0 clears it even if the
                // list has entries.
                if (friendInviteListBaseResBean == null || null == friendInviteListBaseResBean.getData() || 0 >= friendInviteListBaseResBean.getData().getWaitAgreeFormeTotal()
                        || null == friendInviteListBaseResBean.getData().getThreeDayLt() || 0 >= friendInviteListBaseResBean.getData().getThreeDayLt().size()) {
                    SaveUtils.save("is_new_invite", false);
                    return;
                }

                // If the list has entries but none pass the checks below, the loop saves nothing
                // and the flag keeps its earlier value.
                for (FriendInviteInfo friendInviteInfo : friendInviteListBaseResBean.getData().getThreeDayLt()) {
                    // Only entries whose status text equals the exact string shown are turned into
                    // invites; empty or other texts are skipped.
                    if (TextUtils.isEmpty(friendInviteInfo.getApplyForStatusText()) || !TextUtils.equals(friendInviteInfo.getApplyForStatusText(), "查看")) {

                        continue;
                    }
                    // Both the current user's chat name and the requester's chat id must be
                    // present, else the entry is skipped.
                    String name = UserDBHelper.getInstance().getImUserName();
                    String toUserId = "";
                    if (null != friendInviteInfo.getUserInfoDTO()){
                        toUserId = friendInviteInfo.getUserInfoDTO().getImUserId();
                    }
                    if (TextUtils.isEmpty(toUserId) || TextUtils.isEmpty(name)) {

                        continue;
                    }
                    LogUtils.e("getUserId()",UserDBHelper.getInstance().getImUserName());
                    InviteMessage inviteMessage = new InviteMessage();
                    // The member id string is parsed as an integer to become the local invite id.
                    inviteMessage.setId(Integer.valueOf(friendInviteInfo.getUserInfoDTO().getMemberId()));
                    inviteMessage.setReason(friendInviteInfo.getApplyForReason());
                    inviteMessage.setFrom(toUserId);
                    inviteMessage.setIsInviteFromMe(100);
                    inviteMessage.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
                    inviteMessage.setTime(System.currentTimeMillis());
                    // Each qualifying entry is stored as a received invitation from the requester,
                    // timed with the current clock.
                    DemoHelper.getInstance().saveNewInviteMessage(inviteMessage);
                    InvitationInfo invitationInfo = new InvitationInfo();
                    invitationInfo.setUser(new EaseUser(toUserId));
                    invitationInfo.setReason(friendInviteInfo.getApplyForReason());
                    invitationInfo.setStatus(InvitationInfo.InvitationStatus.NEW_INVITE);
                    ConstactsUtils.setInvitationInfo(invitationInfo);

                    // set the tag new invite true
                    SaveUtils.save("is_new_invite",true);
                    // A broadcast goes out once per qualifying entry, not once per response.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                            new Intent("contact_invite_changed"));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyRefreshEvent(Event event) {
        // Only codes 2001, 2004, 2005 and 2006 are handled; others fall through to the empty
        // default.
        int code = event.getCode();
        switch (code) {
            case 2001://打开聊天窗口
                if (basePopupView == null) {
                    double width = XPopupUtils.getWindowWidth(this);
                    // For example, a 1080 window gives 1080 - 705.88 = 374.12, and intValue()
                    // truncates this to 374.
                    Double offsetXValue = width - width / 1.53;
                    // The popup slides in from the right, offset 250 down and by the horizontal
                    // amount computed above.
                    basePopupView = new XPopup.Builder(this)
                            .popupAnimation(PopupAnimation.TranslateFromRight)
                            .offsetY(250)
                            .offsetX(offsetXValue.intValue())
                            .asCustom(new ChatHomePopup(this, this));
                }
                basePopupView.show();
                break;
            case 2004:
                // Closes every other screen by name before selecting the video tab.
                AppManager.getAppManager().finishAllButActivity("MainActivity");
                // Checking the button fires the change listener, which moves the pager to that
                // button's index.
                rb_video.setChecked(true);
                break;
            case 2006://打开聊天窗口
                // The event data must be the target user's id string; the cast fails for a
                // non-null value of any other type.
                String user = (String) event.getData();
                Bundle bundle = new Bundle();
                bundle.putString("userId", user);
                // Unlike 2001, a new chat popup is built on every 2006 event, with the soft
                // keyboard left closed.
                new XPopup.Builder(this)
                        .autoOpenSoftInput(false)
                        .asCustom(new ChatPopup(this, user, 1, bundle, this))
                        .show();
                break;
            case 2005:
                // Goes back to the home tab through the change listener.
                rbHome.setChecked(true);
                break;
            default:
        }
    }

}
