package unnamed;

import com.global.foodpanda.android.data.models.City;

/**
 * Posted when a city is picked; the area list of that city opens next.
 */
public class CityPickedEvent {
    public final City city;

    public CityPickedEvent(City city) {
        this.city = city;
    }
}
