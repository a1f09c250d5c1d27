/*
 * Shows a lock-screen layout with one button. A tap launches the app intent from ExternalAppHelper
 * when some activity can resolve it, and otherwise opens a fixed web link, with the store page as
 * the second choice.
 */
package com.global.foodpanda.android.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;

import unnamed.ExternalAppHelper;

public class JumiaNowLockScreenActivity extends AppCompatActivity {

	
	private View openFoodButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_lock_screen_layout);
		
		openFoodButton = findViewById(R.id.open_food_button);

        openFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ExternalAppHelper.getFoodAppIntent();
                // The resolve check sends a missing handler to the fallback link instead of
                // starting an intent that nothing handles.
                if (ExternalAppHelper.canResolve(FoodpandaApplication.getContext(), intent)) {
                    startActivity(intent);
                } else {
                    openFallbackLink();
                }
            }
        });
		
	}

    // Opens the install link, falling back to the store page.
    private void openFallbackLink() {
        try {
            // An ActivityNotFoundException from this link makes the store link the next try.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.adjust.com/YOUR_TRACKER_TOKEN")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.mealapp")));
        }
    }
	
}
