package unnamed;

/**
 * A new sort was chosen in the vendor list. Posted on the event bus.
 */
public class FilterRequestEvent {
}
