package com.obvavik.shop.chat.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.obvavik.shop.chat.views.AddContactPopop;

/**
 * 添加好友: the search of AddContactPopop (by phone or nickname) as a page; closing the search
 * closes the page.
 */
@Route(path = "/chat/AddContactActivity")
public class AddContactActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .asCustom(new AddContactPopop(this) {
                    @Override
                    protected void onDismiss() {
                        super.onDismiss();
                        finish();
                    }
                })
                .show();
    }
}
