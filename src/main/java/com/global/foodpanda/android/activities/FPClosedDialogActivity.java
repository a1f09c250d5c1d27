/*
 * Shows a closed-restaurant message filled with the name from the intent, as a separate activity
 * with a single dismiss button.
 */
package com.global.foodpanda.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.global.foodpanda.android.R;

/**
 * Tells that a restaurant is closed now; "FP_restaurant_name" names it. A tap closes it.
 */
public class FPClosedDialogActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.closed_dialog_activity);
        String name = getIntent().getStringExtra("FP_restaurant_name");
        ((TextView) findViewById(R.id.closed_message)).setText(getString(R.string.RESTAURANT_CLOSED_NOW, name == null ? "" : name));
        // This button is the only view wired to close the screen.
        findViewById(R.id.closed_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
