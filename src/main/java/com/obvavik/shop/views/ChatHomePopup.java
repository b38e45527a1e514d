/*
 * Shows a positioned popup with a two-page chat home: conversations on page 0 and contacts on page
 * 1, in a CustomViewPager with swiping turned off. onCreate binds the views. initFragment then
 * builds both pages and wires the tab rows, and initListener wires the action buttons and the list
 * callbacks on the fragments it created. Tab clicks and the add-contact button move the pager, and
 * the page-change listener swaps which action button is visible. applySize sets margins so the
 * popup clears a visible navigation bar.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.MainFragvpAdapter;
import com.obvavik.shop.chat.fragments.ChatFragment;
import com.obvavik.shop.chat.fragments.ContactListFragment;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatHomePopup extends PositionPopupView {
    
    /**
     * The view fields are found in onCreate, so they stay null until the popup's layout has been
     * created.
     */
    CustomViewPager vp_chat;

    LinearLayout btn_chat_add_contact;

    LinearLayout btn_chat_add_person;

    RelativeLayout rb_chat_msg;

    RelativeLayout rb_chat_contacts;

    ImageView img_tab_chat_msg;

    ImageView img_tab_chat_contacts;

    private EaseConversationListFragment conversationListFragment;
    private EaseContactListFragment contactListFragment;
    /**
     * Its support FragmentManager backs the pager adapter, so it must be non-null by the time
     * onCreate runs.
     */
    FragmentActivity mActivity;

    public ChatHomePopup(@NonNull Context context,FragmentActivity activity) {
        super(context);
        this.mActivity = activity;
        // Registers this instance with PopUtils as soon as it is constructed, before it is shown.
        PopUtils.getInstance().setmChatHomePopup(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_home;
    }

    @Override
    protected void applySize(boolean isShowNavBar) {
        // Starts from the full screen height. If the decor view has a child, that child's measured
        // height is used instead, and the difference is the space left for the navigation bar.
        int h = ScreenUtils.getScreenHeight();
        if (popupInfo.decorView.getChildCount() > 0) {
            h = popupInfo.decorView.getChildAt(0).getMeasuredHeight();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean hasNav = XPopupUtils.isNavBarVisible(getContext());
        // In portrait with the bar visible, a 2340 px screen and a 2214 px content child give a
        // bottom margin of 126 px. Without the bar the margin is 0.
        if (rotation == Surface.ROTATION_0) { //竖屏
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
        } else if (rotation == Surface.ROTATION_90) {
            params.bottomMargin = 0;
            params.rightMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
            params.leftMargin = 0;
        } else if (rotation == Surface.ROTATION_270) { // reverse
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
        }
        setLayoutParams(params);
    }

    @Override
    protected void onCreate() {

        vp_chat = findViewById(R.id.vp_chat);
        btn_chat_add_contact = findViewById(R.id.btn_chat_add_contact);
        btn_chat_add_person = findViewById(R.id.btn_chat_add_person);
        rb_chat_msg = findViewById(R.id.rb_chat_msg);
        rb_chat_contacts = findViewById(R.id.rb_chat_contacts);
        img_tab_chat_msg = findViewById(R.id.img_tab_chat_msg);
        img_tab_chat_contacts = findViewById(R.id.img_tab_chat_contacts);


        // initFragment must run first, because initListener sets listeners on the two fragments it
        // creates, and they are null before then.
        initFragment();
        initListener();
    }

    private void initListener() {
        btn_chat_add_person.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtils.navigation("/chat/AddContactActivity");
            }
        });


        btn_chat_add_contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moving to page 1 also fires onPageSelected, which hides this button and shows
                // the add-person one.
                vp_chat.setCurrentItem(1);
                img_tab_chat_msg.setSelected(false);
                img_tab_chat_contacts.setSelected(true);

            }
        });

        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {

            }
        });

        contactListFragment.setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {
            @Override
            public void onListItemClicked(EaseUser user) {
            }
        });

    }

    private void initFragment() {

        conversationListFragment = new ChatFragment();
        contactListFragment = new ContactListFragment();
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(conversationListFragment);
        mFragments.add(contactListFragment);

        // The order of mFragments fixes the page indices used below: 0 for conversations, 1 for
        // contacts.
        MainFragvpAdapter mainFragvpAdapter = new MainFragvpAdapter(mActivity.getSupportFragmentManager(), mFragments);
        // With swiping off, pages change only through setCurrentItem calls from the tab rows and
        // the add-contact button.
        vp_chat.setPagingEnabled(false);
        vp_chat.setAdapter(mainFragvpAdapter);
        // The tab icons start on the messages tab to match the pager's first page. Each click
        // handler below keeps both icons in step with the page.
        img_tab_chat_msg.setSelected(true);
        img_tab_chat_contacts.setSelected(false);

        rb_chat_msg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_chat.setCurrentItem(0);
                img_tab_chat_msg.setSelected(true);
                img_tab_chat_contacts.setSelected(false);
            }
        });
        rb_chat_contacts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_chat.setCurrentItem(1);
                img_tab_chat_msg.setSelected(false);
                img_tab_chat_contacts.setSelected(true);
            }
        });

        vp_chat.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs only when the page changes, so the buttons shown for the first page come
                // from the layout. Page 0 offers the jump to contacts, and any other page offers
                // the add-person action.
                if (position == 0) {
                    btn_chat_add_person.setVisibility(View.GONE);
                    btn_chat_add_contact.setVisibility(View.VISIBLE);
                } else {
                    btn_chat_add_person.setVisibility(View.VISIBLE);
                    btn_chat_add_contact.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }



    private Map<String, EaseUser> getContacts() {
        Map<String, EaseUser> contacts = new HashMap<>();
        // Builds ten entries, keyed easeuitest1 through easeuitest10, each mapped to an EaseUser
        // created with that same name.
        for (int i = 1;i <= 10; ++i) {
            EaseUser user = new EaseUser("easeuitest" + i);
            contacts.put("easeuitest" + i, user);
        }
        return contacts;
    }
}
