/*
 * Keeps at most one CheckableLinearLayout child checked. Each such row added through addView gets
 * the shared rowListener. A radio-mode row clicked while unchecked reports here. check then sets
 * each row's flag by comparing its id and tells the OnCheckedChangeListener. Rows need distinct
 * ids, because the id alone picks which row is checked.
 */
package com.global.foodpanda.android.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A LinearLayout of CheckableLinearLayout rows of which one at a time is checked, like a
 * RadioGroup.
 */
public class RadioLinearLayout extends LinearLayout {
    /**
     * This starts as NO_ID, so the first check of any other id counts as a change and reaches the
     * listener.
     */
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioLinearLayout group, int checkedId);
    }

    private final CheckableLinearLayout.OnCheckedListener rowListener = new CheckableLinearLayout.OnCheckedListener() {
        @Override
        public void onChecked(CheckableLinearLayout view) {
            check(view.getId());
        }
    };

    public RadioLinearLayout(Context context) {
        super(context);
    }

    public RadioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end up here, so rows inflated from XML also get the
        // listener.
        super.addView(child, index, params);
        if (child instanceof CheckableLinearLayout) {
            ((CheckableLinearLayout) child).setOnCheckedListener(rowListener);
        }
    }

    /**
     * Checks the row with this id and unchecks the others. The listener hears of a change only.
     */
    public void check(int id) {
        // The rows are reset even when the id has not changed, so an id that no row has unchecks
        // every row.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CheckableLinearLayout) {
                ((CheckableLinearLayout) child).setChecked(child.getId() == id);
            }
        }
        // The listener hears only of a change; calling check with the current id just re-applies
        // the row flags.
        if (id != checkedId) {
            checkedId = id;
            if (listener != null) {
                listener.onCheckedChanged(this, id);
            }
        }
    }
}
