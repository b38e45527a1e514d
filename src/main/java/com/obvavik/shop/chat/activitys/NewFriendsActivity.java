package com.obvavik.shop.chat.activitys;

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
        adapter = new NewFriendsAdapter(null);
        adapter.setEmptyView(getEmptyView("暂无好友申请"));
        rvFriends.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setNewData(DemoHelper.getInstance().getInviteMessages());
    }
}
