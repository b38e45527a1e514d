/* Stand-in for the unserved SmartRefreshLayout 1.1.x library: a footer line saying that more is
 * loading, with a small progress ring, or that there is no more data. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    private final CircularProgressDrawable ring;

    public ClassicsFooter(Context context) {
        super(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(0xff666666);
        setCompoundDrawablePadding(padding);
        // The ring is never started, so it stays still; the library's footer spins its progress
        // icon while loading.
        ring = new CircularProgressDrawable(context);
        ring.setStrokeWidth(padding / 6f);
        ring.setColorSchemeColors(0xff666666);
        ring.setStartEndTrim(0f, 0.75f);
        setDrawableSize(20);
        setNoMoreData(false);
    }

    /** Size of the progress ring, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        int px = (int) (size * getResources().getDisplayMetrics().density);
        ring.setCenterRadius(px / 2f - ring.getStrokeWidth());
        ring.setBounds(0, 0, px, px);
        return this;
    }

    /** The footer is hidden as soon as loading finishes. */
    public ClassicsFooter setFinishDuration(int duration) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? "没有更多数据了" : "正在加载...");
        setCompoundDrawables(noMoreData ? null : ring, null, null, null);
    }
}
