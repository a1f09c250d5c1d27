package unnamed;

/**
 * The selected budget levels changed. Posted on the event bus.
 */
public class OptionFilterEvent {
}
