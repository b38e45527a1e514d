/*
 * Binds friend-invite messages to rows. Each row shows the sender's avatar and nickname, an
 * optional date label, the reason text, and either an action button or a status label. Tapping the
 * button serialises the whole message to JSON and routes to the agree screen with it.
 */
package com.obvavik.shop.chat.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.obvavik.shop.R;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

public class NewFriendsAdapter extends BaseQuickAdapter<InviteMessage, BaseViewHolder> {

    public NewFriendsAdapter(@Nullable List<InviteMessage> data) {
        super(R.layout.item_chat_new_friends, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final InviteMessage item) {

        LogUtils.e("item", GsonUtils.toJson(item));
        EaseUserUtils.setUserAvatar(mContext, item.getFrom(), (ImageView) helper.getView(R.id.img_friend_avatar));
        EaseUserUtils.setUserNick(item.getFrom(), (TextView) helper.getView(R.id.tv_friend_name));

        TextView dateView = helper.getView(R.id.tv_friend_date);
        if(item.getShowDate()){
            dateView.setVisibility(View.VISIBLE);
            // A getThreeDaysAgo value of 0 selects the first label; any other value selects the
            // second.
            if(item.getThreeDaysAgo()==0){
                dateView.setText("三天前");
            }else{
                dateView.setText("近三天");
            }
        }else{
            dateView.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_friend_reason, item.getReason());
        String statusText = "";

        InviteMessage.InviteMessageStatus status = item.getStatus();
        // setGone with true shows the view. A pending invite shows the button and hides the status
        // text, and every other status does the reverse.
        if (status == InviteMessage.InviteMessageStatus.BEINVITEED) {
            helper.setGone(R.id.btn_friend_status, true);
            helper.setGone(R.id.tv_friends_status, false);
        } else {
            helper.setGone(R.id.btn_friend_status, false);
            helper.setGone(R.id.tv_friends_status, true);
            // Only agreed and refused have a label; any other status leaves the text empty.
            if (status == InviteMessage.InviteMessageStatus.BEAGREED) {
                statusText = "已同意";
            } else if (status == InviteMessage.InviteMessageStatus.BEREFUSED) {
                statusText = "已拒绝";
            } else {
                statusText = "";
            }

            helper.setText(R.id.tv_friends_status, statusText);
        }
        // Attached on every bind, including rows whose button is hidden. The receiving screen
        // reads the message back from the "InviteMessage" key.
        helper.setOnClickListener(R.id.btn_friend_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("InviteMessage", GsonUtils.toJson(item));

                ARouterUtils.navigation("/chat/NewFriendsAgreeActivity", bundle);
            }
        });
    }

}
