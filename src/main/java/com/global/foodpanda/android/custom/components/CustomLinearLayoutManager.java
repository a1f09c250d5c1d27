/*
 * A LinearLayoutManager subclass that adds nothing of its own; its one constructor passes the
 * context, orientation and reverse-layout flag straight to the parent.
 */
package com.global.foodpanda.android.custom.components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's layout manager for nested lists.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
