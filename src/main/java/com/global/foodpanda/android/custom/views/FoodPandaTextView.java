/*
 * An AppCompatTextView whose text setters all go through LocalizationManager, from either a raw
 * string or a string resource. The translation can also serve as a String.format pattern. Two more
 * methods switch the typeface between bold and normal.
 */
package com.global.foodpanda.android.custom.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.LocalizationManager;

/**
 * The app's text view: shows translated texts and a selected (bold) or normal style.
 */
public class FoodPandaTextView extends AppCompatTextView {
    public FoodPandaTextView(Context context) {
        super(context);
    }

    public FoodPandaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomText(String text) {
        setText(LocalizationManager.getInstance().localize(getContext(), null, text));
    }

    public void setCustomText(int resId) {
        setText(LocalizationManager.getInstance().localize(getContext(), null, null, resId));
    }

    /**
     * The translated string resource, formatted with the arguments.
     */
    public void setFormattedText(int resId, Object... args) {
        setText(String.format(LocalizationManager.getInstance().localize(getContext(), null, null, resId), args));
    }

    public void applySelectedStyle() {
        // With a null typeface the platform default is used in the given style, so any custom font
        // set earlier is replaced.
        setTypeface(null, Typeface.BOLD);
    }

    public void applyNormalStyle() {
        setTypeface(null, Typeface.NORMAL);
    }
}
