/*
 * An AppCompatButton that shows a string resource translated through LocalizationManager and
 * filled in with String.format arguments.
 */
package com.global.foodpanda.android.custom.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import unnamed.LocalizationManager;

/**
 * The app's button.
 */
public class FoodPandaButton extends AppCompatButton {
    public FoodPandaButton(Context context) {
        super(context);
    }

    public FoodPandaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The translated string resource, formatted with the arguments.
     */
    public void setFormattedText(int resId, Object... args) {
        // The translated text is used as the format pattern, so a literal % in a translation must
        // be written as %%.
        setText(String.format(LocalizationManager.getInstance().localize(getContext(), null, null, resId), args));
    }
}
