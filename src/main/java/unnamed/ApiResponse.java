package unnamed;

import java.util.ArrayList;

/**
 * A list answer of the API: {"count": N, "items": [...]}.
 */
public class ApiResponse<T> {
    private int count;
    private ArrayList<T> items;
    private int totalCount;

    public int getCount() {
        return count;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * All items of the list, on every page.
     */
    public int getTotalEntries() {
        return totalCount;
    }
}
