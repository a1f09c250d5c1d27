package unnamed;

/**
 * Asks the activity on screen to show this message briefly.
 */
public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
