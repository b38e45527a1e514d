/*
 * Shows a bottom popup listing the user's contacts who are not yet in a given group, with a search
 * box, and sends the selected contacts to that group. loadData builds an exclusion list from the
 * cached group's members, owner and admins. It then filters the contact map, sorts the rest by
 * initial letter with "#" last, and keeps a copy for resetting the search. Typing filters through
 * the adapter, and the clear button restores the full list. The confirm button takes the adapter's
 * selected names: the owner adds them directly, anyone else sends invitations. The work runs on a
 * background thread and the popup closes afterwards, whether it succeeded or failed.
 */
package com.obvavik.shop.chat.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.chat.adapter.GroupInviteAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupInvitePopop extends BottomPopupView {
    private String groupId;
    private RelativeLayout back, right;
    private RelativeLayout ll_chat_room_title;
    private TextView tv_chat_title;
    private RecyclerView rl_group_persons;
    private TextView tv_group_name;
    private TextView btn_group_out;
    /**
     * Holds the full sorted list so the clear button can restore it after filtering; the adapter
     * is given its own list.
     */
    private List<EaseUser> orginUsers = new ArrayList<>();
    EMGroup group;
    GroupInviteAdapter groupInviteAdapter;
    EditText query;
    private ImageButton clearSearch;

    public GroupInvitePopop(@NonNull Context context, String groupId) {
        super(context);
        this.groupId = groupId;
    }

    @Override
    protected void onCreate() {
        back = findViewById(R.id.back);
        right = findViewById(R.id.right);
        tv_chat_title = findViewById(R.id.tv_chat_title);
        clearSearch = findViewById(R.id.search_clear);
        query = findViewById(R.id.query);
        rl_group_persons = findViewById(R.id.rl_group_persons);
        rl_group_persons.setLayoutManager(new LinearLayoutManager(getContext()));
        loadData();
        initListener();
    }

    /**
     * Usernames to leave out of the invite list.
     */
    private List<String> existMembers;

    private void loadData() {
        // Reads the locally cached group, not the server copy.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        existMembers = group.getMembers();
        // Owner and admins are added to the same list, so the contact loop leaves them out
        // together with the listed members.
        existMembers.add(group.getOwner());
        existMembers.addAll(group.getAdminList());
        if (existMembers == null) {
            existMembers = new ArrayList<>();
        }
        orginUsers.clear();
        List<EaseUser> users = new ArrayList<>();
        for (EaseUser name : DemoHelper.getInstance().getContactList().values()) {
            // Skips the placeholder entries used as list headers in the contact map.
            if (!(name.getUsername().equals("item_new_friends") || name.getUsername().equals("item_groups")
                    || name.getUsername().equals("item_chatroom") || name.getUsername().equals("item_robots"))) {
                if (!existMembers.contains(name.getUsername())) {
                    users.add(name);
                }
            }
        }
        // Contacts with the same initial letter are ordered by nickname. Otherwise "#" goes after
        // every other initial, and the other initials are compared as strings. For example,
        // initials "B", "#", "A" end up in the order A, B, #.
        Collections.sort(users, new Comparator<EaseUser>() {

            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getNickname().compareTo(rhs.getNickname());
                } else {
                    if ("#".equals(lhs.getInitialLetter())) {
                        return 1;
                    } else if ("#".equals(rhs.getInitialLetter())) {
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }

            }
        });
        orginUsers.addAll(users);
        groupInviteAdapter = new GroupInviteAdapter(users);
        rl_group_persons.setAdapter(groupInviteAdapter);
    }

    private void initListener() {
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text to the adapter's filter. The clear
                // button shows only while the text is not empty.
                groupInviteAdapter.getFilter().filter(s);
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged with empty text. The adapter then
                // gets a fresh copy of orginUsers, so later filtering leaves the saved list
                // unchanged.
                query.getText().clear();
                List<EaseUser> users = new ArrayList<>();
                users.addAll(orginUsers);
                groupInviteAdapter.setNewData(users);
                hideSoftKeyboard();
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addMembersToGroup();
            }
        });

    }

    private void addMembersToGroup() {
        // The selected names are read on the UI thread before the worker starts.
        final String[] newmembers = groupInviteAdapter.getToBeAddMembers();
        final String addFailMessage = getResources().getString(R.string.Add_group_members_fail);
        LoadingDiaLogUtils.showLoadingDialog(getContext(), "请稍后");
        new Thread(new Runnable() {
            public void run() {
                try {
                    // add directly if current user is owner
                    if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                        EMClient.getInstance().groupManager().addUsersToGroup(groupId, newmembers);
                    } else {
                        // otherwise send invitation to group
                        EMClient.getInstance().groupManager().inviteUser(groupId, newmembers, null);
                    }


                    ThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            LoadingDiaLogUtils.dismisDialog();
                            dismiss();
                        }
                    });
                } catch (final Exception e) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            LoadingDiaLogUtils.dismisDialog();
                            ToastUtils.showShort(addFailMessage + e.getMessage());
                            dismiss();
                        }
                    });
                }

            }
        }).start();
    }

    protected void hideSoftKeyboard() {
        // Hides the soft keyboard attached to the search field.
        KeyboardUtils.hideSoftInput(query);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_group_invite_friend;
    }
}
