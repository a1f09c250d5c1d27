package unnamed;

import android.support.v4.app.Fragment;

/**
 * Builds the first fragment of the login screen for the title it was started with.
 */
public class FragmentFactory {

    /**
     * Every title opens the email and password form; the title, when given, heads it.
     */
    public static Fragment create(int title) {
        return UserLoginFragment.newInstance(title);
    }
}
