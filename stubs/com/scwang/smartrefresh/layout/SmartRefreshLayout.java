/* Stand-in for the unserved SmartRefreshLayout 1.1.x library: wraps one content view between a
 * header and a footer. Pulling the content down past the header height refreshes; pushing up at
 * the end of the content, or scrolling a RecyclerView to its end, loads more until no more data
 * is reported. The listeners are called and the caller ends each state with finish*(). */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * This layout is a vertical LinearLayout that stacks header, content and footer and only resizes
 * the header, while SmartRefreshLayout is a ViewGroup of its own that moves its children by
 * offsetting them; the library's XML attributes are not read here.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop, mHeaderHeight;
    private View mHeader, mContent;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing, mLoading, mNoMoreData, mEnableLoadMore = true, mEnableAutoLoadMore = true, mDragging;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is always taken as content, even if it is a header or footer, whereas
        // SmartRefreshLayout sorts up to three XML children into header, content and footer.
        mContent = getChildAt(0);
        LayoutParams params = (LayoutParams) mContent.getLayoutParams();
        params.height = 0;
        params.weight = 1;
        // With no creator set, the defaults here are MaterialHeader and ClassicsFooter, whereas
        // SmartRefreshLayout falls back to BezierRadarHeader and BallPulseFooter.
        RefreshHeader header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new MaterialHeader(getContext());
        mHeader = header.getView();
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter.getView().setVisibility(GONE);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadMore && !view.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    private void setHeaderHeight(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    private void refresh() {
        if (mRefreshing || mRefreshListener == null) return;
        mRefreshing = true;
        mNoMoreData = false;
        mFooter.setNoMoreData(false);
        mFooter.getView().setVisibility(GONE);
        setHeaderHeight(mHeaderHeight);
        mRefreshListener.onRefresh(this);
    }

    private void loadMore() {
        if (!mEnableLoadMore || mLoading || mRefreshing || mNoMoreData || mLoadMoreListener == null) return;
        mLoading = true;
        mFooter.getView().setVisibility(VISIBLE);
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(event.getY() - mDownY);
        }
        return mDragging;
    }

    private void startDrag(float dy) {
        if (!mDragging && !mRefreshing && dy > mTouchSlop && !mContent.canScrollVertically(-1)) mDragging = true;
        if (dy < -mTouchSlop && !mContent.canScrollVertically(1)) loadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                startDrag(dy);
                if (mDragging) setHeaderHeight((int) Math.max(0, dy / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    setHeaderHeight(0);
                    if (dy / 2 >= mHeaderHeight) refresh();
                }
                break;
        }
        return true;
    }

    /** Refreshes on the next turn of the main loop, so a listener set just after still hears it. */
    public void autoRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public void autoLoadMore() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        });
    }

    /**
     * The header collapses at once here; SmartRefreshLayout animates it back instead.
     */
    public void finishRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void finishLoadMore() {
        mLoading = false;
        if (!mNoMoreData) mFooter.getView().setVisibility(GONE);
    }

    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        mFooter.setNoMoreData(true);
        mFooter.getView().setVisibility(mEnableLoadMore ? VISIBLE : GONE);
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        if (!enabled) mFooter.getView().setVisibility(GONE);
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }
}
