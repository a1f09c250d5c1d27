package unnamed;

import com.global.foodpanda.android.data.models.Area;

/**
 * Posted when the user has chosen the area to order in.
 */
public class AreaSelectedEvent {
    public final Area area;

    public AreaSelectedEvent(Area area) {
        this.area = area;
    }
}
