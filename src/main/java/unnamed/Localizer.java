package unnamed;

import android.content.Context;

/**
 * Another name for LocalizationManager; getInstance() is its one instance.
 */
public class Localizer extends LocalizationManager {
    private Localizer(Context context) {
        super(context);
    }
}
