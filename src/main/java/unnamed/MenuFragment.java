package unnamed;

/**
 * A page of a vendor's menu inside the restaurant screen.
 */
public abstract class MenuFragment extends BaseRestaurantFragment {
    /**
     * @return true while the menu's products are open to pick from
     */
    public abstract boolean isMenuExpanded();
}
