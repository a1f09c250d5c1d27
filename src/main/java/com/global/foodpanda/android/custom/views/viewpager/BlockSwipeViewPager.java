/*
 * A ViewPager that handles no touch events: it never intercepts them from its children and returns
 * false from onTouchEvent. Pages therefore move only through code such as setCurrentItem, while
 * taps still reach each page's own views.
 */
package com.global.foodpanda.android.custom.views.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager the user can't swipe; its pages change only from code.
 */
public class BlockSwipeViewPager extends ViewPager {

    public BlockSwipeViewPager(Context context) {
        super(context);
    }

    public BlockSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
