/*
 * Shows cities in a RecyclerView, filters them by name and posts the tapped city on the default
 * EventBus. The full list is kept as given. A separate filtered list, which every count, bind and
 * click reads, is cleared and refilled by filterCities.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.City;

import java.util.ArrayList;
import de.greenrobot.event.EventBus;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {

    final ArrayList<City> cities;
    /**
     * Final, so filterCities clears and refills this same list rather than replacing it.
     */
    final ArrayList<City> filteredCities;
    final Context context;
    final LayoutInflater inflater;

    public CityAdapter(Context context, ArrayList<City> cities) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.cities = cities;
        // A shallow copy, so clearing it in filterCities leaves the source list intact.
        this.filteredCities = (ArrayList<City>) this.cities.clone();

    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_city, parent, false);
        return new CityHolder(v);
    }

    @Override
    public void onBindViewHolder(CityHolder viewHolder, int position) {
        //bind data to view
        City city = filteredCities.get(position);

        // A null entry sets no text on the row.
        if (city != null) {
            viewHolder.cityName.setText(city.getName());
        }
    }

    @Override
    public int getItemCount() {
        return filteredCities.size();
    }

    public void filterCities(String query) {
        filteredCities.clear();
        // An empty query restores every city in its original order.
        if (query.isEmpty()) {
            filteredCities.addAll(cities);
        } else {
            // Matching is a case-insensitive substring test in the default locale; for example,
            // "ber" matches "Berlin".
            query = query.toLowerCase();

            for (City city : cities) {
                if (city.getName().toLowerCase().contains(query)
                        || city.getName().toLowerCase().contains(query)) {
                    filteredCities.add(city);
                }
            }
        }

        // Redraws everything, because any number of rows can change at once.
        notifyDataSetChanged();
    }


    public class CityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView cityName;

        public CityHolder(View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.city_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The position is read at click time, so it indexes the currently filtered list. A
            // row tapped before the filtered list is laid out again has no position.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            City city = filteredCities.get(position);
            // Subscribers receive the City object from the filtered list.
            EventBus.getDefault().post(new CityPickedEvent(city));
        }
    }
}
