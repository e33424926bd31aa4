// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this app's calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds its content (the first child). Pulling the content down at its top past the trigger
 * distance and releasing refreshes (OnRefreshListener); pulling it up at its bottom, or with
 * auto load-more scrolling it to the end, loads more (OnLoadMoreListener). The content stays
 * shifted, with a status line in the gap, until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableFooterTranslationContent = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mEnableOverScrollDrag = false;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mDisableContentWhenLoading = false;
    private boolean mNoMoreData = false;

    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private final float mTriggerDistance;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private float mOffset;
    private ValueAnimator mAnimator;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    autoLoadMoreAtEnd();
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    // ---- settings ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    /** Whether the content follows the finger when pulled up. */
    public void setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
    }

    /** Whether scrolling the content to its end starts a load-more without a pull. */
    public void setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
    }

    /** The stand-in has no fling bounce, so there is nothing for this flag to switch. */
    public void setEnableOverScrollBounce(boolean enabled) {
    }

    /** Whether, after a load-more, the content scrolls into the gap instead of sliding back. */
    public void setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
    }

    /** Whether the content can be dragged past its ends even where refresh/load-more is off. */
    public void setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
    }

    /** Whether touches on the content are ignored while refreshing. */
    public void setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
    }

    /** Whether touches on the content are ignored while loading more. */
    public void setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
    }

    /** With no more data, pulling up and reaching the end no longer load more. */
    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        invalidate();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Also turns load-more on, unless setEnableLoadMore was called before. */
    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // In this stub, a null listener turns load-more off again when setEnableLoadMore was never
        // called. SmartRefreshLayout itself only switches load-more on here and never off.
        if (!mManualLoadMore) mEnableLoadMore = listener != null;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
    }

    // ---- actions ----

    /** Starts a refresh as if pulled: the listener is called on the next main-loop turn. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        setState(RefreshState.Refreshing);
        animateOffset(mTriggerDistance);
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public void finishRefresh() {
        // This stub closes the header as soon as it is called. SmartRefreshLayout itself can hold
        // off the close for a short minimum time and shows a finished state before sliding back.
        if (mState != RefreshState.Refreshing) return;
        setState(RefreshState.None);
        animateOffset(0);
    }

    @Override
    public void finishLoadMore() {
        if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) return;
        setState(RefreshState.None);
        View target = findScrollTarget(getContent());
        if (mEnableScrollContentWhenLoaded && mOffset < 0 && target != null) {
            if (mAnimator != null) mAnimator.cancel();
            target.scrollBy(0, (int) -mOffset);
            applyOffset(0);
        } else {
            animateOffset(0);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateOffset(mTriggerDistance);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        animateOffset(-mTriggerDistance);
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    private void autoLoadMoreAtEnd() {
        if (mState != RefreshState.None || !mEnableLoadMore || !mEnableAutoLoadMore || mNoMoreData
                || mLoadMoreListener == null) return;
        View target = findScrollTarget(getContent());
        if (target != null && !target.canScrollVertically(1) && target.canScrollVertically(-1)) {
            setState(RefreshState.Loading);
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState state) {
        mState = state;
        invalidate();
    }

    // ---- content ----

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The first shown scrolling view in the content (the content itself included), or null. */
    private View findScrollTarget(View view) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean canContentScroll(int direction) {
        View content = getContent();
        View target = findScrollTarget(content);
        return (target != null ? target : content).canScrollVertically(direction);
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset < 0 && !mEnableFooterTranslationContent ? 0 : offset);
        }
        invalidate();
    }

    private void animateOffset(float to) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mOffset, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canStartDrag(float dy) {
        if (mState != RefreshState.None || getContent() == null) return false;
        if (dy > 0) return (mEnableRefresh || mEnableOverScrollDrag) && !canContentScroll(-1);
        return ((mEnableLoadMore && !mNoMoreData) || mEnableOverScrollDrag) && !canContentScroll(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.abs(dy) > mTouchSlop && canStartDrag(dy)) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dy = ev.getY() - mDownY;
                    if (Math.abs(dy) <= mTouchSlop || !canStartDrag(dy)) return true;
                    mDragging = true;
                    mLastY = ev.getY();
                }
                onDrag(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDrag(float y) {
        boolean down = mDownY < y;
        float offset = mOffset + (y - mLastY) / 2;
        mLastY = y;
        offset = down ? Math.max(0, offset) : Math.min(0, offset);
        if (mAnimator != null) mAnimator.cancel();
        applyOffset(offset);
        if (offset > 0 && mEnableRefresh) {
            setState(offset >= mTriggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0 && mEnableLoadMore && !mNoMoreData) {
            setState(-offset >= mTriggerDistance ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setState(RefreshState.None);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateOffset(0);
        }
    }

    // ---- measure, layout, draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This stub draws only a line of text in the gap. SmartRefreshLayout itself places header
        // and footer views there.
        if (mOffset == 0 || (mOffset < 0 && !mEnableFooterTranslationContent)) return;
        String text;
        switch (mState) {
            case PullDownToRefresh: text = "下拉可以刷新"; break;
            case ReleaseToRefresh: text = "释放立即刷新"; break;
            case Refreshing: text = "正在刷新..."; break;
            case PullUpToLoad: text = "上拉加载更多"; break;
            case ReleaseToLoad: text = "释放立即加载"; break;
            case LoadReleased:
            case Loading: text = "正在加载..."; break;
            default: text = mOffset < 0 && mNoMoreData ? "没有更多数据了" : ""; break;
        }
        float center = mOffset > 0 ? getPaddingTop() + mOffset / 2 : getHeight() - getPaddingBottom() + mOffset / 2;
        canvas.drawText(text, getWidth() / 2f, center - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
