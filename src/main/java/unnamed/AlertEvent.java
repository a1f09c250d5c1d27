package unnamed;

/**
 * Asks the activity on screen to show an alert dialog with this text.
 */
public class AlertEvent {
    public final String alert;

    public AlertEvent(String alert) {
        this.alert = alert;
    }
}
