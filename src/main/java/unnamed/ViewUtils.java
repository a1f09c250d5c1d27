/*
 * Static view helpers shared by many screens: toasts, a country lookup by code, plain and faded
 * visibility changes, view animations, and showing or hiding the soft keyboard. The fades use the
 * view's property animator with a shared default of 400 milliseconds. fadeOut ends with the view
 * GONE at full alpha, so a later show or fadeIn starts from a known state. Several helpers return
 * quietly on a null view, activity or context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.global.foodpanda.android.data.models.Country;

import java.util.ArrayList;

/**
 * Small view helpers: messages, showing and hiding with fades, the keyboard.
 */
public class ViewUtils {
    private static final int DEFAULT_DURATION = 400;

    /**
     * Only forwards to showToast, so the same null and empty checks apply.
     */
    public static void showMessage(String message, Activity activity) {
        showToast(message, activity);
    }

    public static void showToast(String message, Activity activity) {
        // A null activity, or a null or empty message, shows nothing.
        if (activity != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showToast(Context context, int messageId) {
        if (context != null) {
            // The id goes through LocalizationManager first, so the toast shows the localized
            // text.
            Toast.makeText(context, LocalizationManager.getInstance().localize(context, null, null, messageId), Toast.LENGTH_LONG).show();
        }
    }

    public static Country findCountry(String code, ArrayList<Country> countries) {
        if (code == null || countries == null) {
            return null;
        }
        for (Country country : countries) {
            // Codes are compared ignoring case, so "sg" finds a country whose code is "SG". The
            // first match wins, and no match returns null.
            if (code.equalsIgnoreCase(country.getCode())) {
                return country;
            }
        }
        return null;
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void fadeIn(View view) {
        fadeIn(view, DEFAULT_DURATION);
    }

    public static void fadeIn(View view, int duration) {
        if (view == null) {
            return;
        }
        // Alpha is set to 0 before the view becomes visible, so it never flashes at full opacity.
        // setListener(null) drops any listener an earlier animation left on the view's animator.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setListener(null);
    }

    public static void fadeOut(View view) {
        fadeOut(view, DEFAULT_DURATION);
    }

    public static void fadeOut(final View view, int duration) {
        // A view already gone has nothing to fade; ending a fade later would hide it again after
        // it was shown in the meantime (an empty search result that came fast).
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.clearAnimation();
                view.setVisibility(View.GONE);
                // Alpha goes back to 1 after hiding, so a later plain show() makes the view fully
                // visible.
                view.setAlpha(1f);
            }
        });
    }

    /**
     * Both fades start at once and run for the same duration.
     */
    public static void crossFade(View out, View in, int duration) {
        fadeOut(out, duration);
        fadeIn(in, duration);
    }

    public static void showAnimated(View view) {
        fadeIn(view, DEFAULT_DURATION);
    }

    public static void hideAnimated(View view) {
        fadeOut(view, DEFAULT_DURATION);
    }

    public static Animation createImageAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }

    /**
     * A logo that failed to load fades in with the error image.
     */
    public static void handleImageError(ImageView imageView) {
        imageView.startAnimation(createImageAnimation());
    }

    public static Animation createSlideOutAnimation() {
        // Moves the view down by its own height (a Y delta from 0 to 1 of itself). Fill-after
        // keeps it in that end position once the animation finishes.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(DEFAULT_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        // With no view given, the decor view's window token is used, which identifies the same
        // window.
        View focused = view != null ? view : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, View view) {
        if (activity != null && view != null) {
            // Focus is requested first, because showSoftInput targets the view that is to receive
            // the input.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard when the fragment's view is touched outside a text field.
     */
    public static void attachKeyboardHandler(final Fragment fragment) {
        // The fragment's view must already exist; before that getView returns null and no handler
        // is attached.
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                hideKeyboard(fragment.getActivity(), v);
                // Returning false leaves the touch unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        });
    }
}
