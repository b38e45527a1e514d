/*
 * Lists friend requests in a RecyclerView. The adapter starts empty, onResume replaces its data
 * from DemoHelper, and a contact_changed broadcast only redraws the rows already loaded. The
 * receiver is registered in initView and removed in onDestroy.
 */
package com.obvavik.shop.chat.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.chatuidemo.DemoHelper;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.obvavik.shop.R;
import com.obvavik.shop.chat.adapter.NewFriendsAdapter;

/**
 * 新的朋友: the friend requests stored on this device, newest first; read again on every resume,
 * so an answered request shows its new status.
 */
@Route(path = "/chat/NewFriendsActivity")
public class NewFriendsActivity extends BaseActivity {
    private NewFriendsAdapter adapter;
    /** 申请人的昵称到了 (DemoHelper fetched their profiles): the rows show them. */
    private final BroadcastReceiver contactChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws without reloading; new requests appear on the next onResume, not here.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_new_friends;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("新的朋友");
        RecyclerView rvFriends = findViewById(R.id.rv_new_friends);
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data; the empty view appears whenever the list is empty.
        adapter = new NewFriendsAdapter(null);
        adapter.setEmptyView(getEmptyView("暂无好友申请"));
        rvFriends.setAdapter(adapter);
        LocalBroadcastManager.getInstance(this).registerReceiver(contactChanged, new IntentFilter("contact_changed"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in initView, so the destroyed activity no longer
        // receives contact_changed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contactChanged);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs the adapter from initView, so initView must run before the first resume; each
        // resume replaces the whole list.
        adapter.setNewData(DemoHelper.getInstance().getInviteMessages());
    }
}
