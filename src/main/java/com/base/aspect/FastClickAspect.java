package com.base.aspect;

import android.view.View;

import com.base.R;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class FastClickAspect {
    public static final int FAST_CLICK_INTERVAL = 800;  //ms

    static int clickTimeTagId = R.id.click_time;
    private boolean skipNextClick = false;

    // After a @CanFastClick method runs, the next click is let through without the interval check
    @After("execution(@ com.base.aspect.CanFastClick * *(..))")
    public void markSkipNextClick(JoinPoint joinPoint) throws Throwable {
        skipNextClick = true;
    }

    /**
     * onClick proceeds only when a View is among its arguments.
     */
    @Around("execution( * android.view.View.OnClickListener.onClick(..))")
    public void filterFastClick(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        View view = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view != null) {
            if (skipNextClick) {
                // The flag belongs to the aspect, not the view, so it lets through exactly one
                // click on whichever view comes next. It is cleared first, so a @CanFastClick
                // handler run by this click can set it again for the next one.
                skipNextClick = false;
                joinPoint.proceed();
            } else {
                Object tag = view.getTag(clickTimeTagId);
                // The last accepted click time lives on the view's own tag. A missing tag counts
                // as 0, so a first click always passes.
                long lastClickTime = tag != null ? (Long) tag : 0L;
                long nowClickTime = Calendar.getInstance().getTimeInMillis();
                // The gap must be strictly greater than 800 ms. Clicks at 1000 and 1800 ms drop
                // the second. A dropped click leaves the stored time unchanged.
                if (nowClickTime - lastClickTime > FAST_CLICK_INTERVAL) {
                    view.setTag(clickTimeTagId, nowClickTime);
                    joinPoint.proceed();
                }
            }
        }
    }
}
