// Stand-in for BGARefreshLayout-Android (cn.bingoogolapple.refreshlayout): wraps one scrolling child; a pull
// down at its top refreshes, reaching its bottom loads more, both through the delegate.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {
    private BGAMeiTuanRefreshViewHolder mHolder;
    private BGARefreshLayoutDelegate mDelegate;
    private View mContentView;
    private boolean mPullDownRefreshEnable = true;
    private boolean mIsRefreshing, mIsLoadingMore;
    private final int mTouchSlop, mRefreshHeight;
    private float mDownY;
    private int mPullHeight;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        if (mContentView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        // Scroll-driven load-more is wired only for a RecyclerView child. Other children load more
        // only when a finger lifts at the bottom (see dispatchTouchEvent). The library also
        // watches the scrolling of children such as AbsListView.
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    public void setRefreshViewHolder(BGAMeiTuanRefreshViewHolder holder) {
        mHolder = holder;
        addView(holder.headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        if (holder.footerView != null) {
            holder.footerView.setVisibility(GONE);
            addView(holder.footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRefreshHeight));
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        mPullDownRefreshEnable = enable;
    }

    public void endRefreshing() {
        mIsRefreshing = false;
        setHeaderHeight(0);
    }

    public void endLoadingMore() {
        mIsLoadingMore = false;
        if (mHolder != null && mHolder.footerView != null) {
            mHolder.footerView.setVisibility(GONE);
        }
    }

    /**
     * This is private here, while the library's BGARefreshLayout offers a public beginRefreshing()
     * to start a refresh from code. In this stub, only a pull past the refresh height starts one.
     */
    private void beginRefreshing() {
        mIsRefreshing = true;
        setHeaderHeight(mRefreshHeight);
        mHolder.changeToRefreshing();
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    private void beginLoadingMore() {
        if (mHolder == null || mHolder.footerView == null || mDelegate == null || mIsLoadingMore || mIsRefreshing) {
            return;
        }
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            mHolder.footerView.setVisibility(VISIBLE);
        }
    }

    private void setHeaderHeight(int height) {
        if (mHolder != null) {
            mHolder.headerView.getLayoutParams().height = height;
            mHolder.headerView.requestLayout();
        }
    }

    private boolean canPullDown() {
        return mPullDownRefreshEnable && mHolder != null && !mIsRefreshing && mContentView != null
                && !mContentView.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownY - ev.getY() > mTouchSlop
                && mContentView != null && !mContentView.canScrollVertically(1)) {
            beginLoadingMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop && canPullDown();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPullDown()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mPullHeight = (int) Math.max(0, (ev.getY() - mDownY - mTouchSlop) / 2);
                setHeaderHeight(mPullHeight);
                mHolder.changeToPullDown(mPullHeight >= mRefreshHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullHeight >= mRefreshHeight) {
                    beginRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                mPullHeight = 0;
                return true;
            default:
                return true;
        }
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
