/*
 * Builds in code a FrameLayout with a full-size ListView and a vertical column of letters A to Z
 * and # pinned to the right edge. The list has no data until init() creates an EaseContactAdapter
 * over the caller's list; refresh() then redraws it after the caller changes that list. Letter
 * taps search the adapter and move the list selection.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

/**
 * 联系人列表控件: the contact list and, on its right, a side bar of initial letters; a tap on a
 * letter scrolls to the first contact with that letter.
 */
public class EaseContactList extends FrameLayout {
    private final ListView listView;
    private final LinearLayout sideBar;
    /**
     * Null until init(). Letter taps before then do nothing and refresh() is a no-op.
     */
    private EaseContactAdapter adapter;

    public EaseContactList(Context context) {
        this(context, null);
    }

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sideBar = new LinearLayout(context);
        sideBar.setOrientation(LinearLayout.VERTICAL);
        // Splitting on "" yields one piece per character, giving 27 side bar entries.
        for (final String letter : "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("")) {
            // Skips any empty piece the split may yield, so no blank entry appears.
            if (letter.isEmpty()) continue;
            TextView item = new TextView(context);
            item.setText(letter);
            item.setTextSize(10);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Linear scan for the first contact whose initial letter equals the tapped
                    // one. Example: tapping "C" with the first C contact at index 5 and one header
                    // selects row 6. If no contact has that letter, the list stays where it is.
                    for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                        if (letter.equals(adapter.getItem(i).getInitialLetter())) {
                            listView.setSelection(i + listView.getHeaderViewsCount());
                            return;
                        }
                    }
                }
            });
            sideBar.addView(item);
        }
        // The side bar is added after the list, so it draws on top of it at the right edge,
        // vertically centred.
        addView(sideBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    /**
     * Uses the given list as the adapter's data, so the caller can change it later and call
     * refresh().
     */
    public void init(List<EaseUser> contactList) {
        adapter = new EaseContactAdapter(getContext(), contactList);
        listView.setAdapter(adapter);
    }

    public void refresh() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * GONE also frees the side bar's space, though it overlays the list either way.
     */
    public void setShowSiderBar(boolean show) {
        sideBar.setVisibility(show ? VISIBLE : GONE);
    }
}
