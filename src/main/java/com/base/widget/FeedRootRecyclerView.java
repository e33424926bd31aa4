/*
 * Ignores every child's request to disallow touch interception, so children cannot stop this view
 * from intercepting, and the request is not passed on to its parents.
 */
package com.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class FeedRootRecyclerView extends MyRecycleview {

	public FeedRootRecyclerView(Context context) {
		this(context, null);
	}

	public FeedRootRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FeedRootRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 忽略子视图禁止拦截触摸事件的请求
	 */
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

}
