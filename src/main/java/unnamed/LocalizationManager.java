package unnamed;

import android.content.Context;

import com.global.foodpanda.android.FoodpandaApplication;

import java.util.ArrayList;

/**
 * Translates the texts the screens show. A text's translation is the app's string resource
 * named after it; a text without one stays as it is. The language argument is null for the
 * stored language.
 */
public class LocalizationManager {
    private static LocalizationManager instance;

    private final Context context;
    private final ArrayList<AppStateMonitor.AppStateListener> listeners = new ArrayList<>();

    protected LocalizationManager(Context context) {
        this.context = context;
    }

    public static LocalizationManager getInstance() {
        Context app = FoodpandaApplication.getAppContext();
        if (instance == null || instance.context != app) {
            instance = new LocalizationManager(app);
        }
        return instance;
    }

    /**
     * Listeners hear onRefreshState when the translations change.
     */
    public void addListener(AppStateMonitor.AppStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public String localize(Context context, String language, String text) {
        if (text == null || context == null) {
            return text;
        }
        int id = context.getResources().getIdentifier(text, "string", context.getPackageName());
        return id == 0 ? text : context.getString(id);
    }

    /**
     * The text's translation, or the string resource's when the text is null.
     */
    public String localize(Context context, String language, String text, int resId) {
        if (text == null) {
            text = context.getString(resId);
        }
        return localize(context, language, text);
    }

    public String translate(Context context, String language, String text) {
        return localize(context, language, text);
    }

    public String getString(Context context, String language, String text) {
        return localize(context, language, text);
    }

    public String getString(Context context, String language, String text, int resId) {
        return localize(context, language, text, resId);
    }

    public String getTranslation(Context context, String language, String text, int resId) {
        return localize(context, language, text, resId);
    }

    public String getLocalizedString(Context context, String language, String text, int resId) {
        return localize(context, language, text, resId);
    }

    public String getText(Context context, String language, String text, int resId) {
        return localize(context, language, text, resId);
    }

    public String translateResource(Context context, String language, String text, int resId) {
        return localize(context, language, text, resId);
    }
}
