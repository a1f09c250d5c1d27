/*
 * A checkable LinearLayout row whose click toggles it through performClick. In plain mode, toggle
 * flips the flag. In radio mode, an unchecked row that has a listener hands the decision to that
 * listener, which RadioLinearLayout sets when the row is added, so the group can uncheck the other
 * rows. A radio row without a listener simply checks itself. Any change to the flag refreshes the
 * drawable state, which then carries state_checked.
 */
package com.global.foodpanda.android.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row that can be checked; a click toggles it. With radio behaviour a click only checks it, and
 * the RadioLinearLayout around it unchecks the others.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private boolean hasRadioBehaviour;
    private OnCheckedListener onCheckedListener;

    interface OnCheckedListener {
        void onChecked(CheckableLinearLayout view);
    }

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasRadioBehaviour(boolean hasRadioBehaviour) {
        this.hasRadioBehaviour = hasRadioBehaviour;
    }

    void setOnCheckedListener(OnCheckedListener listener) {
        onCheckedListener = listener;
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means the click listeners already see the new checked
        // state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        if (hasRadioBehaviour) {
            // Here the row leaves its own flag alone, because the group calls setChecked on every
            // row. An already checked row skips the listener and stays checked, so a second click
            // never unchecks it.
            if (!checked && onCheckedListener != null) {
                onCheckedListener.onChecked(this);
            } else {
                setChecked(true);
            }
        } else {
            setChecked(!checked);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the merged state_checked entry.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
