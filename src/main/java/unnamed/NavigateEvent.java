package unnamed;

/**
 * Asks the home screen to open its section 2.
 */
public class NavigateEvent {
}
