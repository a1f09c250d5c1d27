/*
 * Lists the areas of the city passed under "selected_city" and lets the user narrow them through a
 * search box. AreaLoadTask fetches the areas. areasCallback runs them through
 * AreaSorter.addLetterHeaders and creates the AreaListAdapter, which the search box filters on
 * each text change. Until that response arrives there is no adapter, so typing does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.HomeActivity;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.City;

import java.util.ArrayList;
import de.greenrobot.event.EventBus;

public class AreaSelectionFragment extends BaseActivityFragment {

    private RecyclerView areaList;
    /**
     * Created only in showAreas. Once set, it survives view recreation for as long as the fragment
     * instance lives, which lets loadAreas skip the network.
     */
    private AreaListAdapter adapter;

    /**
     * The bundle is expected to hold a parcelable City under "selected_city"; onCreateView reads
     * it from there.
     */
    public static AreaSelectionFragment newInstance(Bundle bundle) {

        AreaSelectionFragment fragment = new AreaSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the root takes no layout params from the container.
        View view = inflater.inflate(R.layout.fragment_area_selection_layout, null, false);

        ((HomeActivity) getActivity()).setCurrentFragment(this);
        EventBus.getDefault().post(new TitleEvent(true, getString(R.string.NEXTGEN_AREA)));

        areaList = view.findViewById(R.id.areas_list);
        areaList.setLayoutManager(new LinearLayoutManager(getContext()));
        areaList.addItemDecoration(new SeparatorItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.grey_color_separator)));

        // Without arguments, no areas are loaded and the search box gets neither a hint nor a
        // filter listener.
        Bundle args = getArguments();
        if (args != null) {
            City city = args.getParcelable("selected_city");
            loadAreas(city);
            EditText searchBox = view.findViewById(R.id.search_box);
            final String hint = LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_AREA_SEARCH_PLACEHOLDER));
            // The localized hint is used as a format pattern, filled with the chosen city's name.
            searchBox.setHint(String.format(hint, city.getName()));
            searchBox.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (adapter != null) {
                        adapter.filter(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        return view;
    }

    private void loadAreas(City city) {
        // A recreated view reuses the already loaded adapter instead of requesting the areas
        // again.
        if (adapter != null) {
            areaList.setAdapter(adapter);
        } else {
            new AreaLoadTask(city, this, areasCallback).prepare().run();
        }
    }

    /**
     * A null response or a null item list is ignored, and errors are dropped, so in both cases the
     * list stays empty.
     */
    private ResponseListener<ApiResponse<Area>> areasCallback = new ResponseListener<ApiResponse<Area>>() {
        @Override
        public void onResponse(ApiResponse<Area> response) {
            if (response != null && response.getItems() != null) {
                // Headers are inserted before the adapter is built, so the adapter sees the list
                // with letter headers already in place.
                ArrayList<Area> areas = AreaSorter.addLetterHeaders(response.getItems());
                showAreas(areas);
            }
        }

        @Override
        public void onError(VolleyError error) {

        }
    };

    private void showAreas(ArrayList<Area> areas) {
        adapter = new AreaListAdapter(getContext(), areas);
        areaList.setAdapter(adapter);
    }

    @Override
    protected String getScreenName() {
        return "Area Selection Screen";
    }
}
