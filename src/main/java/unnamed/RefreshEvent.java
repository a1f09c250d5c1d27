package unnamed;

/**
 * The sort changed: the vendor list must be loaded again. Posted on the event bus.
 */
public class RefreshEvent {
}
