/* Stand-in for the unserved SmartRefreshLayout 1.1.x library: a header showing a Material progress
 * ring (the support library's CircularProgressDrawable). */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ImageView implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context);
        // The ring is never started, so it stays still, unlike the library's header, whose ring
        // spins while refreshing.
        CircularProgressDrawable ring = new CircularProgressDrawable(context);
        ring.setStyle(CircularProgressDrawable.DEFAULT);
        ring.setColorSchemeColors(0xff1e88e5);
        ring.setStartEndTrim(0f, 0.75f);
        setImageDrawable(ring);
    }

    @Override
    public View getView() {
        return this;
    }
}
