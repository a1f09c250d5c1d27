package unnamed;

import android.content.Context;

/**
 * The API key's name for the one store; all its members are AppPreferences'.
 */
public class ApiKeyStore extends AppPreferences {
    private ApiKeyStore(Context context) {
        super(context);
    }
}
