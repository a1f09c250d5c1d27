package unnamed;

/**
 * Filters were cleared. Type 0 clears cuisines, characteristics and the search, 1 the cuisines
 * only, 2 the characteristics only.
 */
public class ClearFilterEvent {
    public final int type;

    public ClearFilterEvent(int type) {
        this.type = type;
    }
}
