package unnamed;

/**
 * The selected cuisines changed. Posted on the event bus.
 */
public class TagFilterEvent {
}
