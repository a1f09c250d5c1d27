package unnamed;

import android.graphics.drawable.Drawable;

import com.global.foodpanda.android.activities.HomeActivity;

/**
 * One drawer row: a section whose fragment opens in the home content frame, or an action item
 * that runs when selected. position is the section number, sortOrder the row order.
 */
public class NavigationItem {

    public boolean isAction;
    public Class fragmentClass;
    // Non-zero for screens that hold data of the current API key.
    public int screenId;
    public int title;
    public Drawable icon;
    public int position;
    public int sortOrder;

    private boolean selected;

    public NavigationItem(int position, int title, Class fragmentClass, int screenId) {
        this.position = position;
        this.sortOrder = position;
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.screenId = screenId;
    }

    /**
     * The tag the item's fragment is added under.
     */
    public String getTag() {
        return fragmentClass == null ? null : fragmentClass.getName();
    }

    /**
     * Runs an action item.
     */
    public void execute(HomeActivity activity) {
    }

    public boolean isVisible() {
        return true;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getNotification() {
        return null;
    }

    public boolean hasDivider() {
        return false;
    }
}
