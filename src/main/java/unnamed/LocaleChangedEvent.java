package unnamed;

/**
 * Posted when the language or the API key changed.
 */
public class LocaleChangedEvent {
}
