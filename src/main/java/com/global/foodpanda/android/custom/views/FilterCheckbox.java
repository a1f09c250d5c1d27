package com.global.foodpanda.android.custom.views;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import unnamed.LocalizationManager;

/**
 * One option box of the filter screen.
 */
public class FilterCheckbox extends AppCompatCheckBox {

    public FilterCheckbox(Context context) {
        super(context);
    }

    public FilterCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the string resource's translated text.
     */
    public void setCustomText(int resId) {
        setText(LocalizationManager.getInstance().localize(getContext(), null, null, resId));
    }
}
