/*
 * Lists the chat SDK's conversations in a ListView through EaseConversationAdapter, backed by
 * conversationList. setUpView fills the list once; refresh() rebuilds it in place and notifies the
 * adapter. onResume calls refresh, so on first show the list is loaded in setUpView and again
 * right after, and each return to the screen reloads it. Clicks hand the conversation at the
 * clicked position to the listener, if one is set.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表: the conversations of the logged-in user, the latest message first. The view is made
 * in onActivityCreated: initView() and then setUpView(); refresh() and onResume() load the list
 * again. The click listener may be set before the view exists.
 */
public class EaseConversationListFragment extends Fragment {
    /**
     * The same list object is given to the adapter, so refresh must clear and refill it rather
     * than replace it.
     */
    protected List<EMConversation> conversationList = new ArrayList<>();
    protected ListView conversationListView;
    private EaseConversationAdapter adapter;
    private EaseConversationListItemClickListener listItemClickListener;

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        conversationListView = (ListView) getView();
    }

    protected void setUpView() {
        // addAll into an empty list on first setup; the adapter is created with this list just
        // below.
        conversationList.addAll(loadConversationList());
        adapter = new EaseConversationAdapter(getActivity(), conversationList);
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    // Position is used as is, with no header offset, because this ListView gets no
                    // headers here.
                    listItemClickListener.onListItemClicked(adapter.getItem(position));
                }
            }
        });
    }

    /**
     * 按最后一条消息的时间排序, the newest first; conversations without messages are left out.
     */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        // Takes every conversation the chat manager holds in memory.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no messages are left out of the list.
            if (conversation.getAllMsgCount() > 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation lhs, EMConversation rhs) {
                EMMessage l = lhs.getLastMessage(), r = rhs.getLastMessage();
                // Arguments are swapped to give newest first. Example: last-message times 500 and
                // 900 compare as Long.compare(900, 500) > 0 from the 500 side, so 900 sorts first.
                return Long.compare(r.getMsgTime(), l.getMsgTime());
            }
        });
        return list;
    }

    public void refresh() {
        // The adapter is null until setUpView has run. Calls made earlier do nothing; onResume
        // only comes after onActivityCreated, so it always finds an adapter.
        if (adapter == null) {
            return;
        }
        // Cleared first, otherwise each reload would append duplicates to the list the adapter
        // shows.
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }
}
