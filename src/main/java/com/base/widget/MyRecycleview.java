/*
 * A RecyclerView subclass whose three constructors each chain to the next, so inflation from XML,
 * which calls the two-argument one, can create it.
 */
package com.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 列表基类，可在布局中直接使用
 */
public class MyRecycleview extends RecyclerView {

	public MyRecycleview(Context context) {
		this(context, null);
	}

	public MyRecycleview(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRecycleview(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
