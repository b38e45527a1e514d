/*
 * Shows a full-screen popup where the user searches for a chat user by keyword and opens that
 * user's profile page. The search action in the text field calls search(), which sends the keyword
 * to ApiModule.searchFriend. The first result's id and username are kept in fields, and its
 * nickname is shown in a result row. Tapping that row routes to the profile page with the kept
 * values. addContact reads the same kept username, rejects the current user and existing contacts
 * with alert dialogs, and otherwise sends a friend request on a background thread while a progress
 * dialog stays up.
 */
package com.obvavik.shop.chat.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.api.ApiModule;
import com.hyphenate.easeui.bean.GGUserInfo;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.List;

public class AddContactPopop extends FullScreenPopupView {
    EditText edt_chat_contact_add;
    TextView btn_cancle_add_contact;
    RelativeLayout searchedUserLayout;
    TextView nameText;
    /**
     * A new dialog is created on each addContact call, and the worker thread dismisses it from the
     * UI thread when the request ends.
     */
    ProgressDialog progressDialog;
    public AddContactPopop(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate() {
        // The views must be looked up before initListener runs, because it attaches listeners to
        // them.
        edt_chat_contact_add=findViewById(R.id.edt_chat_contact_add);
        btn_cancle_add_contact=findViewById(R.id.btn_cancle_add_contact);
        searchedUserLayout=findViewById(R.id.ll_user);
        nameText=findViewById(R.id.name);
        initListener();
    }

    /**
     * Only the first entry of the result list is used. A null or empty result shows a toast and
     * leaves the previously kept ids and the row's visibility as they were.
     */
    private void search(String keyword){
        ApiModule.getInstance().searchFriend(keyword, new BaseHttpObserver<BaseResBean<List<GGUserInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<GGUserInfo>> ggUserInfoBaseResBean) {
              // A null response, null data and an empty list all go to the toast branch.
              if(ggUserInfoBaseResBean!=null&&ggUserInfoBaseResBean.getData()!=null&&ggUserInfoBaseResBean.getData().size()>0){
                  GGUserInfo userInfo=ggUserInfoBaseResBean.getData().get(0);
                  // The profile route and addContact read these two fields later, while the row
                  // shows the nickname instead.
                  friendId=userInfo.getId();
                  toAddUsername= userInfo.getUsername();
                  nameText.setText(userInfo.getNickname());
                  searchedUserLayout.setVisibility(VISIBLE);
              }else{
                  ToastUtils.showShort("未查到好友信息");
              }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure message from the request is shown as it comes.
                ToastUtils.showShort(msg);
            }
        });
    }
    private void initListener(){
        edt_chat_contact_add.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning true consumes it
                // even when the text is empty and no search runs. Any other action returns false,
                // so the default handling still applies.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    String keyWord=edt_chat_contact_add.getText().toString();
                   if(!TextUtils.isEmpty(keyWord)){
                       search(keyWord);
                   }
                    return true;
                }
                return false;
            }
        });
        btn_cancle_add_contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // search() makes this row visible; a tap passes the last kept username and id to the
        // routed page under these two keys.
        searchedUserLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // 进入用户详情页
                bundle.putString("toAddUsername", toAddUsername);
                bundle.putString("friendId", friendId);
                ARouterUtils.navigation("/chat/UserProfileActivity", bundle);
            }
        });
    }

    /**
     * Both fields stay null until the first successful search sets them.
     */
    private String friendId;
    private String toAddUsername;
    /**
     * The name checked and sent is the username kept from the search, not the nickname that
     * nameText shows.
     */
    public void addContact() {
        final String toAddUsername = this.toAddUsername;

        // equals is called on the current user's name, so a null toAddUsername simply doesn't
        // match here.
        if (EMClient.getInstance().getCurrentUser().equals(toAddUsername)) {
            new EaseAlertDialog(getContext(), R.string.not_add_myself).show();
            return;
        }

        // For a name already in the contact map, the block-list check only chooses which alert to
        // show. In both cases no request is sent.
        if (DemoHelper.getInstance().getContactList().containsKey(toAddUsername)) {
            //let the user know the contact already in your contact list
            if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(toAddUsername)) {
                new EaseAlertDialog(getContext(), R.string.user_already_in_contactlist).show();
                return;
            }
            new EaseAlertDialog(getContext(), R.string.This_user_is_already_your_friend).show();
            return;
        }

        // Touching outside does not close the dialog, so it stays until the worker posts its
        // result.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.Is_sending_a_request));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The blocking addContact call runs on a plain thread, and any exception, not only SDK
        // errors, leads to the failure toast.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    //demo use a hardcode reason here, you need let user to input if you have such reqirement
                    String reason = getResources().getString(R.string.Add_a_friend);
                    EMClient.getInstance().contactManager().addContact(toAddUsername, reason);
                    // The dialog and the toast are touched only through runOnUiThread, because the
                    // worker is not the main thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            ToastUtils.showShort(getResources().getString(R.string.send_successful));
                        }
                    });
                } catch (Exception e) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            ToastUtils.showShort(getResources().getString(R.string.Request_add_buddy_failure));
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain every view id looked up in onCreate.
        return R.layout.dialog_add_contact;
    }
}
