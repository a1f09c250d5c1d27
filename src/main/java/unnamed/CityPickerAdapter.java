/*
 * Feeds cities into the sectioned picker base class, splitting them by isTopCity into a top-cities
 * section and a section for the rest. Header rows and the empty row come from their own layouts,
 * with titles from string resources. setItems decides whether sections are shown before passing
 * the list on.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;
import com.global.foodpanda.android.data.models.City;

import java.util.ArrayList;

public class CityPickerAdapter extends SectionedPickerAdapter<City> {

    public CityPickerAdapter(Filter.FilterListener listener) {
        super(listener);
    }

    @Override
    protected String getSectionKey(City item) {
        // A null item counts as a normal city.
        if (item != null) {
            return item.isTopCity() ? "top_item" : "normal_item";
        }
        return "normal_item";
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    protected View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = getInflater(parent.getContext());
            convertView = inflater.inflate(R.layout.items_picker_header_line, parent, false);
        }
        // The section index selects a key from sectionTitles. "top_item", in any letter case,
        // gives the top-cities title, and any other key gives the generic one.
        int headerPosition = getSectionForPosition(position);

        String sectionName = sectionTitles[headerPosition];
        FoodPandaTextView titleTextView = convertView.findViewById(R.id.text);

        if ("top_item".equalsIgnoreCase(sectionName)) {
            titleTextView.setCustomText(R.string.NEXTGEN_TOP_CITIES);
        } else {
            titleTextView.setCustomText(R.string.NEXTGEN_MORE);
        }

        return convertView;
    }


    @Override
    public void setItems(ArrayList<City> items) {

        boolean isSectioned = true;

        if (items != null && items.size() > 0) {
            // Only the first and last items are compared. For example, [top, top, normal] gives
            // true and an all-normal list gives false; a null or empty list keeps true.
            isSectioned = items.get(0).isTopCity() != items.get(items.size() - 1).isTopCity();
        }

        // Both flags are set before super.setItems runs.
        setSectioned(isSectioned);
        setEmptyItemEnabled(true);

        super.setItems(items);
    }

    @Override
    protected View getEmptyView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
        {
            convertView = getInflater(parent.getContext()).inflate(R.layout.empty_area_row, parent, false);
        }
        FoodPandaTextView emptyView = convertView.findViewById(R.id.chooseLocationTextView);

        // The city-not-found text has the app name filled in.
        emptyView.setFormattedText(R.string.NEXTGEN_CITY_NOT_FOUND, parent.getContext().getString(R.string.NEXTGEN_APP_NAME));

        return convertView;
    }

    @Override
    protected boolean isEmptyItemEnabled() {
        return true;
    }
}
