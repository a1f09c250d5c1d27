package unnamed;

/**
 * The delivery location changed, and with it the filter options. Posted on the event bus.
 */
public class LocationChangedEvent {
}
