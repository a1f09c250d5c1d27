/*
 * Static helpers for the selected country and for views. A price takes its currency from the
 * stored country data only when that country matches the API's country code. The text helpers
 * strip accents or symbols, and the view helpers use the app context, the input method service and
 * the event bus. The only state kept between calls is the shared random source behind
 * randomString.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.data.models.CountryLocalData;

import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.Normalizer;
import java.util.Currency;
import java.util.Locale;

/**
 * Helpers for texts, prices and views of the selected country.
 */
public class CountryUtils extends ViewUtils {
    /**
     * Random strings are drawn from these 36 characters, and each is equally likely because
     * nextInt is bounded by the length.
     */
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Each of the length characters is picked on its own. Zero gives an empty string, and a
     * negative length makes the StringBuilder constructor throw.
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return builder.toString();
    }

    /**
     * The stored country's currency when the code is the stored country's, else null.
     */
    public static String getCurrencyCode(String countryCode) {
        CountryLocalData data = AppPreferences.getCountryLocalData();
        // A null code or a stored country without a country object yields null. The match ignores
        // case, so "DE" matches a stored "de".
        if (data.getCountry() != null && countryCode != null && countryCode.equalsIgnoreCase(data.getCountry().getCode())) {
            return data.getCountry().getCurrencyCode();
        }
        return null;
    }

    /**
     * The price in the stored country's currency.
     */
    public static String formatPrice(double price) {
        // Separators and symbol placement follow US rules for every country, and only the currency
        // is replaced. With no matching code the US default currency stays.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        String code = getCurrencyCode(API.getCountryCode());
        if (code != null) {
            // Currency.getInstance throws IllegalArgumentException for a code it does not know.
            format.setCurrency(Currency.getInstance(code));
        }
        return format.format(price);
    }

    /**
     * Letters without accents: "Café" gives "Cafe".
     */
    public static String normalizeText(String text) {
        if (text == null) {
            return null;
        }
        // NFD splits an accented letter into its base letter and combining marks, and \p{M}
        // removes the marks. So "é" becomes "e", while letters with no decomposition, such as "ø",
        // stay.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * Only letters, digits and single spaces remain.
     */
    public static String cleanText(String text) {
        if (text == null) {
            return null;
        }
        // Each character that is not a letter, digit or plain space becomes a space, then space
        // runs collapse and the ends are trimmed. For example, "Pizza & Co." gives "Pizza   Co "
        // and then "Pizza Co".
        return text.replaceAll("[^\\p{L}\\p{N} ]", " ").replaceAll(" +", " ").trim();
    }

    public static boolean isEmpty(CharSequence text) {
        // True for null, "" and text made only of whitespace, since getTrimmedLength drops
        // characters at or below space at both ends.
        return TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0;
    }

    public static boolean contains(int[] values, int value) {
        // A null array counts as not containing the value.
        if (values != null) {
            for (int v : values) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int dpToPx(int dp) {
        // Scales by display density and rounds to the nearest pixel: 16 dp at density 2.75 gives
        // 44 px.
        return Math.round(dp * FoodpandaApplication.getAppContext().getResources().getDisplayMetrics().density);
    }

    public static int generateViewId(View view) {
        return View.generateViewId();
    }

    /**
     * The drawable of the given name (e.g. "flag_de"), or -1 when there is none.
     */
    public static int getFlagResId(String name) {
        Context context = FoodpandaApplication.getAppContext();
        // getIdentifier returns 0 when no drawable has that name, and a null name skips the
        // lookup.
        int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // The missing case becomes -1, so callers compare against -1 rather than 0.
        return id == 0 ? -1 : id;
    }

    public static boolean isEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        // Only the last laid-out line's ellipsis count is read. A view not yet laid out has no
        // layout and counts as not ellipsized.
        return layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    public static void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (context != null && view != null) {
            // The view takes focus first because the input method shows the keyboard for the
            // focused view.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showToast(Context context, String message) {
        // A null context or an empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showMessage(Activity activity, int messageId) {
        showToast(activity, messageId);
    }

    /**
     * Puts the object on the event bus so its onEvent methods hear the app's events.
     */
    public static void registerListener(Object listener) {
        FoodPandaActivity.registerOnBus(listener);
    }

    /**
     * Cancels the running requests tagged with the tag.
     */
    public static void cancelRequests(String tag) {
        SessionManager.getClient().cancelAll(tag);
    }
}
