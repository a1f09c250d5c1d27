package unnamed;

import android.support.v4.app.Fragment;

/**
 * The screen that follows the address page when the configuration skips it on launch: the
 * services screen.
 */
public class ScreenFactory {

    public static final String SCREEN_TAG = JumiaServicesFragment.class.getSimpleName();

    public static Fragment createScreen() {
        return JumiaServicesFragment.newInstance();
    }
}
