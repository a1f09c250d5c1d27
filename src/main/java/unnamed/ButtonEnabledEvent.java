package unnamed;

/**
 * Enables or disables the "See shops" button of the address page.
 */
public class ButtonEnabledEvent {
    public final boolean enabled;

    public ButtonEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
