package unnamed;

/**
 * Builds marker icons. Gives null for a missing resource id, and the marker then keeps the default
 * look.
 */
public class MarkerIconFactory {

    public static MarkerIcon fromResource(int resourceId) {
        return resourceId != 0 ? new MarkerIcon(resourceId) : null;
    }
}
