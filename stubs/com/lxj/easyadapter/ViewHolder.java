/* Stand-in for the unserved easyadapter library (XPopup's list adapter): a RecyclerView holder. */
package com.lxj.easyadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
