/*
 * Shows a group's members as avatar-and-nickname tiles looked up by username. One row is turned
 * into an add-member tile that opens the invite popup for groupId. onBindViewHolder passes each
 * data row's index to the three-argument convert, which picks the tile or the member look from
 * that index.
 */
package com.obvavik.shop.chat.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.utils.ImageLoader;
import com.obvavik.shop.R;
import com.obvavik.shop.chat.views.GroupInvitePopop;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.lxj.xpopup.XPopup;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GroupMemberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String groupId;

    public GroupMemberAdapter(@Nullable List<String> data,String groupId) {
        super(R.layout.item_group_members, data);
        this.groupId = groupId;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                break;
            case LOADING_VIEW:
                break;
            case FOOTER_VIEW:
                break;
            case EMPTY_VIEW:
                break;
            default:
                // Subtracting the header count turns the adapter position into an index into the
                // data list. Header, loading, footer and empty rows bind nothing.
                convert(holder, getItem(position - getHeaderLayoutCount()),
                        position - getHeaderLayoutCount());
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

    protected void convert(BaseViewHolder helper, String item, final int position) {
        // The data index is compared with the adapter's full item count. With no extra rows, the
        // last string is drawn as the add tile whatever it holds: with four strings, index 3
        // becomes the tile.
        if (position == getItemCount() - 1) {
            ImageLoader.loadRoundImg(mContext, R.mipmap.ic_chat_group_person_add, R.drawable.ease_default_avatar, 6, RoundedCornersTransformation.CornerType.ALL, (ImageView) helper.getView(R.id.img_group_menber));
            helper.setText(R.id.tv_group_member_name, "");

            helper.setOnClickListener(R.id.img_group_menber, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no group id, tapping the tile does nothing.
                    if (!TextUtils.isEmpty(groupId)) {
                        new XPopup.Builder(mContext)
                                .autoOpenSoftInput(false)
                                .asCustom(new GroupInvitePopop(mContext,groupId))
                                .show();
                    }
                }
            });
        } else {
            EaseUserUtils.setUserAvatar(mContext, item, (ImageView) helper.getView(R.id.img_group_menber));
            EaseUserUtils.setUserNick(item, (TextView) helper.getView(R.id.tv_group_member_name));
            // Clears a listener that a recycled holder may still carry from having been the add
            // tile.
            helper.setOnClickListener(R.id.img_group_menber, null);
        }
    }


}
