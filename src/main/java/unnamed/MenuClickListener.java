package unnamed;

public interface MenuClickListener {
    /**
     * A category id of 0 stands for the whole menu.
     */
    void onMenuClick(int menuIndex, int categoryId);
}
