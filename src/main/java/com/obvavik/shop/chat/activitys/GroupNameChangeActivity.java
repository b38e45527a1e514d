/*
 * Edits a chat group's name. initView fills the field from the locally known group, and the header
 * save button passes the trimmed text to save. save rejects empty text, renames the group off the
 * UI thread, then returns to the UI thread to report success or failure. The page closes only on
 * success.
 */
package com.obvavik.shop.chat.activitys;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ThreadUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;

/**
 * 修改群名称 (extra group_id, owner only): saves the new name, then broadcasts
 * group_name_changed with the group id.
 */
@Route(path = "/chat/GroupNameChangeActivity")
public class GroupNameChangeActivity extends BaseActivity {
    private String groupId;
    private EditText etGroupName;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_group_name_change;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("群聊名称");
        groupId = getIntent().getStringExtra("group_id");
        etGroupName = findViewById(R.id.et_group_name);
        // If getGroup returns null, the field just starts empty instead of failing.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group != null) {
            etGroupName.setText(group.getGroupName());
        }
        rightBaseBtn3.setVisibility(View.VISIBLE);
        rightBaseText.setText("保存");
        rightBaseBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(etGroupName.getText().toString().trim());
            }
        });
    }

    private void save(final String name) {
        // The input is already trimmed, so "  Team " is sent as "Team", and a name of only spaces
        // is rejected here without any request.
        if (name.isEmpty()) {
            ToastUtils.showShort("请输入群聊名称");
            return;
        }
        // changeGroupName returns only when done and throws HyphenateException, so it runs on the
        // cached pool, never on the UI thread.
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().changeGroupName(groupId, name);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Broadcast before finish, carrying group_id so receivers can tell
                            // which group was renamed.
                            Intent intent = new Intent("group_name_changed");
                            intent.putExtra("group_id", groupId);
                            LocalBroadcastManager.getInstance(GroupNameChangeActivity.this).sendBroadcast(intent);
                            ToastUtils.showShort("修改成功");
                            finish();
                        }
                    });
                } catch (final HyphenateException e) {
                    // On failure the page stays open with the typed name, so the user can press
                    // save again.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("修改失败" + e.getDescription());
                        }
                    });
                }
            }
        });
    }
}
