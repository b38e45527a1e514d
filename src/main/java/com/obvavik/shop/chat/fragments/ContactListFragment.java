/*
 * Contact list screen that loads contacts from the chat server, marks blacklisted ones, and adds a
 * header with a new-invite row and a groups entry. getContactFromHxServer fetches on a pooled
 * worker thread and stores the result in the shared ConstactsUtils.easeContacts list. It then
 * posts refreshContact to the UI thread, which rebuilds the display from that list. Local
 * broadcasts feed the same path: a contact change reruns refreshContact, and an invite shows the
 * red dot and saves it under is_new_invite. setUpView uses views found in initView, so initView
 * must run first.
 */
package com.obvavik.shop.chat.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.norlario.qd.core.utils.SaveUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.chat.views.GroupsPopup;
import com.obvavik.shop.views.ChatPopup;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.bean.InvitationInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.easeui.utils.ConstactsUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * contact list
 */
public class ContactListFragment extends EaseContactListFragment {

    private TextView tv_em_new_friends, tv_em_new_friends_reason, tv_em_group;
    private ImageView img_new_friends_icon;
    /**
     * Red dot on the invite row. Its visibility is mirrored in the saved is_new_invite flag.
     */
    private TextView iv_contact_red;

    private LinearLayout ll_contact_invite;
    private String mHxid;
    private LocalBroadcastManager mLBM;
    /**
     * Reruns refreshContact on "contact_changed" broadcasts. This rebuilds from whatever list
     * ConstactsUtils currently holds rather than fetching again.
     */
    private BroadcastReceiver ContactChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshContact();
        }
    };

    private BroadcastReceiver ContactInviteChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads invite details from a static field in ConstactsUtils rather than from the
            // intent. An invite without a user logs a placeholder.
            InvitationInfo invitationInfo = ConstactsUtils.mInvitationInfo;
            Log.e("onContactInvited", invitationInfo.getUser() != null ? invitationInfo.getUser().getUsername() : "--无--");
            iv_contact_red.setVisibility(View.VISIBLE);
            // Persisting the flag keeps the red dot after the fragment is recreated, since
            // setUpView reads it back.
            SaveUtils.save("is_new_invite", true);
        }
    };
    private BroadcastReceiver GroupChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    @Override
    protected void initView() {
        super.initView();
        View headerView = View.inflate(getActivity(), R.layout.header_fragment_contact, null);
        listView.addHeaderView(headerView);
        iv_contact_red = headerView.findViewById(R.id.iv_contact_red);
        img_new_friends_icon = headerView.findViewById(R.id.img_new_friends_icon);
        tv_em_new_friends = headerView.findViewById(R.id.tv_em_new_friends);
        tv_em_new_friends_reason = headerView.findViewById(R.id.tv_em_new_friends_reason);
        tv_em_group = headerView.findViewById(R.id.tv_em_group);
        contactListLayout.setShowSiderBar(false);
        ll_contact_invite = headerView.findViewById(R.id.ll_contact_invite);
        // Receivers registered here are unregistered in onDestroy, which relies on mLBM having
        // been set.
        mLBM = LocalBroadcastManager.getInstance(getActivity());
        mLBM.registerReceiver(ContactInviteChangeReceiver, new IntentFilter("contact_invite_changed"));
        mLBM.registerReceiver(ContactChangeReceiver, new IntentFilter("contact_changed"));
        mLBM.registerReceiver(GroupChangeReceiver, new IntentFilter("group_invite_changed"));

        setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {
            @Override
            public void onListItemClicked(EaseUser user) {
                if (user == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                // Contacts open the popup with chat type 1, the value ChatFragment uses for
                // non-group conversations.
                bundle.putString("userId", user.getUsername());
                new XPopup.Builder(getActivity())
                        .autoOpenSoftInput(false)
                        .asCustom(
                                new ChatPopup(getActivity(), user.getUsername(), 1, bundle, getActivity()))
                        .show();
            }
        });

        headerView.findViewById(R.id.ll_contact_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                double width = XPopupUtils.getWindowWidth(getContext());
                // Places the popup about a third of the window from the left edge. For a
                // 1080-pixel-wide window, 1080 / 1.53 ≈ 705.9, so x ≈ 374.1, which is cast to 374.
                double x = width - (XPopupUtils.getWindowWidth(getContext()) / 1.53);

                new XPopup.Builder(getActivity())
                        .popupAnimation(PopupAnimation.TranslateFromRight)
                        .hasShadowBg(false)
                        .offsetY(250)
                        .offsetX((int) x)
                        .asCustom(new GroupsPopup(getActivity(), ContactListFragment.this))

                        .show();
            }
        });


    }

    @Override
    protected void setUpView() {
        super.setUpView();

        // Restores the red dot from the flag that the invite receiver saved.
        boolean isNew = SaveUtils.getBoolean("is_new_invite", false);
        iv_contact_red.setVisibility(isNew ? View.VISIBLE : View.GONE);
        // 进入添加好友页
        ll_contact_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the invite page clears both the dot and the saved flag, so the dot stays
                // hidden on the next setUpView.
                iv_contact_red.setVisibility(View.GONE);
                SaveUtils.save("is_new_invite", false);
                ARouterUtils.navigation("/chat/NewFriendsActivity");
            }
        });

        // 获取设置contactlist
        getContactFromHxServer();

        registerForContextMenu(listView);
    }

    /**
     * Network calls run on a pooled thread; only the list update and the error toast go back to
     * the UI thread.
     */
    private void getContactFromHxServer() {
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> hxids = EMClient.getInstance().contactManager()
                            .getAllContactsFromServer();
                    if (hxids == null || hxids.size() < 0) return;
                    LogUtils.i("hxids", hxids.size());
                    //转化成List<EaseUser>
                    List<EaseUser> easeContacts = EaseUser.parse(hxids);
                    // The blacklist is fetched only when there are contacts, and a contact whose
                    // username appears in it gets setContact(1). For example, contacts a and b
                    // with blacklist [b] leave only b marked.
                    if (easeContacts != null && !easeContacts.isEmpty()) {
                        List<String> blackList = EMClient.getInstance().contactManager()
                                .getBlackListFromServer();
                        if (blackList != null && !blackList.isEmpty()) {
                            for (EaseUser user : easeContacts) {
                                if (blackList != null && !blackList.isEmpty() && blackList.contains(user.getUsername()))
                                    user.setContact(1);
                            }
                        }
                    }

                    // If the fragment has detached in the meantime, the fetched list is dropped
                    // and neither the shared list nor the UI is updated.
                    if (getActivity() == null) return;
                    ConstactsUtils.easeContacts = easeContacts;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshContact();
                        }
                    });
                } catch (HyphenateException e) {
                    // A HyphenateException from either server call ends up here, and a failure
                    // toast is shown if the fragment is still attached.
                    e.printStackTrace();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "获取联系人失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    /**
     * 设置 更新联系人列表
     */
    private void refreshContact() {
        // Builds a username-to-user map, so two entries with the same username collapse to the
        // later one. An unset shared list leaves the display unchanged.
        List<EaseUser> easeContacts = ConstactsUtils.easeContacts;
        if (easeContacts != null && easeContacts.size() >= 0) {
            Map<String, EaseUser> userlist = new HashMap<>();
            for (EaseUser user : easeContacts) {
                userlist.put(user.getUsername(), user);
            }
            setContactsMap(userlist);
            refresh();
        }

    }

    /**
     * 删除选中人
     */
    private void deleteContact() {
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().contactManager().deleteContact(mHxid);
                    ConstactsUtils.easeContacts.remove(mHxid);

                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "删除" + mHxid + "成功", Toast.LENGTH_SHORT).show();
                            refreshContact();
                        }
                    });


                } catch (HyphenateException e) {
                    e.printStackTrace();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "删除" + mHxid + "失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the three registrations made in initView.
        super.onDestroy();
        mLBM.unregisterReceiver(ContactInviteChangeReceiver);
        mLBM.unregisterReceiver(ContactChangeReceiver);
        mLBM.unregisterReceiver(GroupChangeReceiver);
    }

}
