package unnamed;

/**
 * Asks the home screen to open the city search.
 */
public class ShowSearchEvent {
}
