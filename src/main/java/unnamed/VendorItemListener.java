package unnamed;

/**
 * Told of changes and taps in the vendor list that concern the filters.
 */
public interface VendorItemListener {

    /**
     * The filtered list now shows count vendors. Nothing needs it by default.
     */
    default void onVendorCountChanged(int count) {
    }

    void resetAllFilters();

    /**
     * The "recommend a restaurant" button under the list. Nothing happens by default.
     */
    default void onRecommendRestaurantClicked() {
    }

    void onSortChanged(int sort);

    void openSortDialog();
}
