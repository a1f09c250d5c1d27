package unnamed;

/**
 * Told by the login fragments when the user is logged in.
 */
public interface UserLoginListener {
    void onLoginFinished();
}
