package unnamed;

/**
 * Posted after the user was logged out and the session cleared.
 */
public class LogoutEvent {
}
