package unnamed;

import java.util.ArrayList;

/**
 * A list answer of the API: {"count": N, "items": [...]}.
 */
public class ApiResponse<T> {
    private int count;
    private ArrayList<T> items;

    public int getCount() {
        return count;
    }

    public ArrayList<T> getItems() {
        return items;
    }
}
