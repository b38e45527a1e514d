/*
 * Presents chat users as a checkable invite list and collects the checked usernames. A row's
 * button flips the user's selected flag and redraws the list, and getToBeAddMembers reads the
 * flags from whatever the adapter currently holds. Searching goes through the filter from
 * getFilter. copyUserList keeps every user given to the constructor, while userList is both the
 * filter's first source and the list its results are written into. Both lists hold the same
 * EaseUser objects, so a selection survives filtering.
 */
package com.obvavik.shop.chat.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.List;

public class GroupInviteAdapter extends BaseQuickAdapter<EaseUser, BaseViewHolder> {

    private MyFilter myFilter;
    private boolean notiyfyByFilter;
    /**
     * This same list object is the filter's initial source and, after a non-empty result, the
     * adapter's own data. publishResults clears it and refills it in place.
     */
    List<EaseUser> userList = new ArrayList<>();
    /**
     * Never changes after construction. An empty search restores it, and a non-empty search
     * switches to it once userList has been narrowed.
     */
    List<EaseUser> copyUserList;


    public GroupInviteAdapter(@Nullable List<EaseUser> data) {
        super(R.layout.item_group_invite_member, data);
        this.userList.addAll(data);
        copyUserList = new ArrayList<>();
        copyUserList.addAll(data);

    }


    @Override
    protected void convert(BaseViewHolder helper, EaseUser item) {
        EaseUserUtils.setUserAvatar(mContext, item.getUsername(), (ImageView)helper.getView(R.id.img_group_invite_user));
        EaseUserUtils.setUserNick(item.getUsername(),(TextView) helper.getView(R.id.tv_group_invite_user));
        if (item.getSelected()) {
            helper.setImageResource(R.id.img_group_invite_seleter, R.mipmap.ic_order_select_p);
        } else {
            helper.setImageResource(R.id.img_group_invite_seleter, R.mipmap.ic_order_select_n);
        }

        helper.setOnClickListener(R.id.btn_group_invite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.getSelected());
                // Redraws every row, since the selection is held on the data object rather than on
                // the view.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only users in the current adapter data count. With alice and bob selected and a search
     * showing only bob, the result is ["bob"].
     */
    public String[] getToBeAddMembers(){
        List<String> members = new ArrayList<>();
        for (EaseUser user : getData()) {
            if(user.getSelected()){
                members.add(user.getUsername());
            }
        }
        return members.toArray(new String[members.size()]);
    }

    public Filter getFilter() {
        if (myFilter == null) {
            myFilter = new MyFilter(userList);
        }
        return myFilter;
    }

    protected class MyFilter extends Filter {
        List<EaseUser> mOriginalList = null;

        public MyFilter(List<EaseUser> myList) {
            this.mOriginalList = myList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // performFiltering runs on the filter's worker thread, and publishResults locks this
            // same filter. Reading the source list here and refilling userList there therefore do
            // not overlap.
            synchronized (this) {
                if (mOriginalList == null) {
                    mOriginalList = new ArrayList<EaseUser>();
                }
                EMLog.d(TAG, "contacts original size: " + mOriginalList.size());
                EMLog.d(TAG, "contacts copy size: " + copyUserList.size());

                if (prefix == null || prefix.length() == 0) {
                    results.values = copyUserList;
                    results.count = copyUserList.size();
                } else {
                    // After a search, userList holds only the last matches. Switching to the
                    // larger full list stops a new prefix from searching just those. Example: with
                    // 10 users, a search for "a" leaves 3 in userList, and a later search for "b"
                    // scans all 10 again.
                    if (copyUserList.size() > mOriginalList.size()) {
                        mOriginalList = copyUserList;
                    }
                    // Matching is case-sensitive, so "Bob" does not match the prefix "bo". A name
                    // like "li wei" fails the whole-name test for "we" but matches through its
                    // second word.
                    String prefixString = prefix.toString();
                    final int count = mOriginalList.size();
                    final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                    for (int i = 0; i < count; i++) {
                        final EaseUser value = mOriginalList.get(i);
                        String username = value.getUsername();

                        // First match against the whole, non-splitted value
                        if (username.startsWith(prefixString)) {
                            newValues.add(value);
                        } else {
                            final String[] words = username.split(" ");
                            final int wordCount = words.length;

                            // Start at index 0, in case username starts with
                            // space(s)
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].startsWith(prefixString)) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                EMLog.d(TAG, "contacts filter results size: " + results.count);
                return results;
            }
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            userList.clear();
            userList.addAll((List<EaseUser>) results.values);
            EMLog.d(TAG, "publish contacts filter results size: " + results.count);
            // An empty result hands the adapter a fresh empty list rather than userList.
            if (results.count > 0) {
                notiyfyByFilter = true;
                setNewData(userList);
                notiyfyByFilter = false;
            } else {
                setNewData(new ArrayList<EaseUser>());
            }
        }

    }


}
