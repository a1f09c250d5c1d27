package unnamed;

import android.content.Context;

/**
 * The session's name for the one store; all its members are AppPreferences'.
 */
public class AppSession extends AppPreferences {
    private AppSession(Context context) {
        super(context);
    }
}
