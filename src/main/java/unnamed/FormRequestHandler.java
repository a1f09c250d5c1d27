package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.global.foodpanda.android.activities.FoodWebViewActivity;

/**
 * Opens a web form in the app's web view.
 */
public class FormRequestHandler {

    public static void submit(Activity activity, FormData formData) {
        Intent intent = new Intent(activity, FoodWebViewActivity.class);
        intent.putExtra("url", formData.getFormUrl());
        activity.startActivity(intent);
    }
}
