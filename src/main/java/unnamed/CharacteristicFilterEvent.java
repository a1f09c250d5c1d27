package unnamed;

/**
 * The selected food characteristics changed. Posted on the event bus.
 */
public class CharacteristicFilterEvent {
}
