package unnamed;

/**
 * A map marker's picture: a drawable resource.
 */
public class MarkerIcon {
    private final int resourceId;

    MarkerIcon(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
