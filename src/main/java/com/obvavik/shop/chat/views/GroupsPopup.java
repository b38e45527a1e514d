/*
 * Shows a positioned popup whose body is a GroupsFragment placed into the vp_chat_group container,
 * and closes it from the back view. The host fragment passed to the constructor supplies the
 * fragment manager, so it must still be attached when onCreate runs.
 */
package com.obvavik.shop.chat.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavik.shop.R;
import com.obvavik.shop.chat.fragments.GroupsFragment;
import com.obvavik.shop.views.CustomViewPager;
import com.lxj.xpopup.core.PositionPopupView;

public class GroupsPopup extends PositionPopupView {
    TextView tv_dialog_chat_title;
    RelativeLayout back;
    GroupsFragment groupsFragment;
    CustomViewPager vp_chat;
    Fragment mFragment;

    public GroupsPopup(@NonNull Context context, Fragment fragment) {
        super(context);
        this.mFragment = fragment;
    }

    @Override
    protected void onCreate() {
        tv_dialog_chat_title = findViewById(R.id.tv_dialog_chat_title);
        groupsFragment = new GroupsFragment();
        // replace swaps out whatever fragment already sits in the container, so each time the
        // popup is created a fresh GroupsFragment takes the old one's place; commit only schedules
        // the transaction, so the fragment appears after this method returns.
        mFragment.getFragmentManager().beginTransaction().replace(R.id.vp_chat_group, groupsFragment).commit();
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
        return R.layout.dialog_chat_groups;
    }
}
