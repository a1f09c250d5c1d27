package unnamed;

import java.util.List;

/**
 * A group row of an ExpandableAdapter; its items are the child rows.
 */
public interface ExpandableGroup {
    List<?> getItems();
}
