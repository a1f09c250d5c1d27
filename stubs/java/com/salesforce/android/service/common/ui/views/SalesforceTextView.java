package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Stand-in for the chat SDK's text view, which can't be had here: a plain text view that the chat
 * layouts use.
 */
public class SalesforceTextView extends AppCompatTextView {

    public SalesforceTextView(Context context) {
        super(context);
    }

    public SalesforceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
