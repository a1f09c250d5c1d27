package unnamed;

/**
 * The drawer's log out row, shown while a user is logged in.
 */
public class LogoutItem extends NavigationItem {

    public LogoutItem(int position, int title) {
        super(position, title, null, 0);
    }

    @Override
    public boolean isVisible() {
        return AppSession.isLoggedIn();
    }

    @Override
    public boolean hasDivider() {
        return true;
    }
}
