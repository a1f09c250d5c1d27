package unnamed;

/**
 * The session's delivery area changed. Posted on the event bus.
 */
public class AreaChangedEvent {
}
