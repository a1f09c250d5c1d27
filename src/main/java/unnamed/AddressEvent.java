package unnamed;

/**
 * Asks the home screen to show text in its top toast.
 */
public class AddressEvent {
    public final String text;
    public final String action;

    public AddressEvent(String text, String action) {
        this.text = text;
        this.action = action;
    }
}
