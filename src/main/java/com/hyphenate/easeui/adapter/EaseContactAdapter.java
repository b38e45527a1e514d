/*
 * Binds each EaseUser to a contact row by handing only its user name to EaseUserUtils, which fills
 * the avatar and nickname.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.obvavik.shop.R;

import java.util.List;

/**
 * 联系人列表的行: avatar and nickname.
 */
public class EaseContactAdapter extends ArrayAdapter<EaseUser> {

    public EaseContactAdapter(Context context, List<EaseUser> objects) {
        // Passes resource 0 because getView inflates ease_row_contact itself.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_contact, parent, false);
        }
        String username = getItem(position).getUsername();
        EaseUserUtils.setUserAvatar(getContext(), username, (ImageView) convertView.findViewById(R.id.avatar));
        EaseUserUtils.setUserNick(username, (TextView) convertView.findViewById(R.id.name));
        return convertView;
    }
}
