/*
 * Extends the app bar's drag behavior so that a running fling can be stopped when a new nested
 * scroll arrives. The attribute constructor puts its own OverScroller into the inherited scroller
 * field by reflection. onNestedPreScroll then aborts that scroller before handing the scroll to
 * the parent. Touch events pass straight through to the parent behavior.
 */
package com.ralrilin.bhty.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {

    private OverScroller mScroller;

    public boolean handleTouchEvent(CoordinatorLayout p_coordinatorLayout, AppBarLayout p_child, MotionEvent p_ev){
        int action = p_ev.getActionMasked();
        boolean i = super.onTouchEvent(p_coordinatorLayout, p_child, p_ev);

        return i;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Routes through handleTouchEvent, whose result is whatever the parent behavior returns.
        return handleTouchEvent(parent, (AppBarLayout) child, ev);
    }

    public CustomBehavior(){
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
        initScroller(context);
    }

    // Replaces the scroller of the parent behavior so its fling can be stopped here
    private void initScroller(Context context){
        if (mScroller != null){
            return;
        }
        mScroller = new OverScroller(context);
        try {
            // Looks two classes up from the runtime class for the field. Any failure is swallowed,
            // which leaves mScroller set but not shared with the parent.
            Field field = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, mScroller);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, @ViewCompat.NestedScrollType int type) {
        // mScroller is null when the no-argument constructor was used, so the abort only happens
        // for instances built from layout attributes.
        if (mScroller != null && mScroller.computeScrollOffset()) {
            mScroller.abortAnimation();
        }
        // Ends a non-touch nested scroll once the bar's offset has reached zero.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
