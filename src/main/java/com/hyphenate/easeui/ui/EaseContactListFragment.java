/*
 * Holds the contacts to show in one list that is shared with the EaseContactList adapter.
 * setContactsMap only stores the map; refresh() copies and sorts it into that list and then
 * redraws the view if it exists. Because the list object is the same one the adapter reads, a
 * refresh before the view is built still reaches the screen once setUpView passes the list to
 * init.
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

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseContactList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 联系人列表: the contacts given by setContactsMap, sorted by initial letter ("#" last) and then
 * nickname. The view is made in onActivityCreated: initView() and then setUpView(). The click
 * listener may be set before the view exists.
 */
public class EaseContactListFragment extends Fragment {
    protected ListView listView;
    protected EaseContactList contactListLayout;
    /**
     * Final and only changed in place, so the adapter built in setUpView keeps seeing the current
     * contents after each refresh.
     */
    private final List<EaseUser> contactList = new ArrayList<>();
    private Map<String, EaseUser> contactsMap;
    private EaseContactListItemClickListener listItemClickListener;

    public interface EaseContactListItemClickListener {
        void onListItemClicked(EaseUser user);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view is an EaseContactList, which initView later casts back from getView().
        return new EaseContactList(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        contactListLayout = (EaseContactList) getView();
        listView = contactListLayout.getListView();
    }

    protected void setUpView() {
        // Hands over the list itself, not a copy, so later sorting in refresh shows up after
        // notifyDataSetChanged.
        contactListLayout.init(contactList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift positions. Example: with 1 header, a click at position 3 is
                // contact 2, and a click on the header (index -1) is ignored.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(contactList.get(index));
                }
            }
        });
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    /**
     * A null map leaves the list empty. A map must be set before this call for anything to show.
     */
    public void refresh() {
        contactList.clear();
        if (contactsMap != null) {
            contactList.addAll(contactsMap.values());
        }
        Collections.sort(contactList, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                // Same letter: order by nickname. Different letters: "#" goes after every other
                // letter, else alphabetical. Example: "#" vs "A" returns 1, so "A" comes first;
                // "B" vs "#" returns -1.
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getNickname().compareTo(rhs.getNickname());
                }
                if ("#".equals(lhs.getInitialLetter())) return 1;
                if ("#".equals(rhs.getInitialLetter())) return -1;
                return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
            }
        });
        // Before onActivityCreated the layout is null, so only the list is updated; setUpView
        // shows it later.
        if (contactListLayout != null) {
            contactListLayout.refresh();
        }
    }

    public void setContactListItemClickListener(EaseContactListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }
}
