/*
 * Shows a positioned popup whose body is a GroupsPublicFragment placed into the
 * vp_chat_group_public container, under a title set to the join-group-chat text. Like the private
 * groups popup, it borrows the host fragment's fragment manager, so that fragment must be attached
 * when onCreate runs. Each dismissal sends a local broadcast so other screens can refresh their
 * group lists.
 */
package com.obvavik.shop.chat.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.chat.fragments.GroupsPublicFragment;
import com.lxj.xpopup.core.PositionPopupView;

public class PublicGroupsPopup extends PositionPopupView {
    TextView tv_dialog_chat_title;
    GroupsPublicFragment groupsFragment;
    Fragment mFragment;

    public PublicGroupsPopup(@NonNull Context context, Fragment fragment) {
        super(context);
        this.mFragment = fragment;
    }

    @Override
    protected void onCreate() {
        tv_dialog_chat_title = findViewById(R.id.tv_dialog_chat_title);
        tv_dialog_chat_title.setText("加入群聊");
        groupsFragment = new GroupsPublicFragment();
        // Each creation replaces the container's fragment with a new instance, and the transaction
        // runs after this method returns because commit only schedules it.
        mFragment.getFragmentManager().beginTransaction().replace(R.id.vp_chat_group_public, groupsFragment).commit();
        initListener();
    }

    private void initListener() {
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_groups_public;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        LogUtils.i("onDismiss");
        // Every receiver registered with LocalBroadcastManager for "action_group_changed" hears
        // this on each dismissal, whether or not a group was actually joined.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_group_changed"));
    }
}
