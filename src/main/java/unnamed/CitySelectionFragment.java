/*
 * Shows the selectable cities, loaded with CityLoadTask, in a RecyclerView whose search box
 * filters them as the user types. The fragment is its own ResponseListener: onResponse builds a
 * CityAdapter and attaches it, and onError does nothing. Until the response arrives there is no
 * adapter, so typing has no effect.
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
import com.global.foodpanda.android.data.models.City;

import java.util.ArrayList;
import de.greenrobot.event.EventBus;

public class CitySelectionFragment extends BaseActivityFragment implements ResponseListener<ArrayList<City>> {

    private RecyclerView cityList;
    /**
     * Set only when cities arrive. It is kept with the fragment instance, so loadCities can reuse
     * it after the view is recreated.
     */
    private CityAdapter adapter;

    public static CitySelectionFragment newInstance() {
        return new CitySelectionFragment();
    }

    @Override
    public void onResponse(ArrayList<City> cities) {
        setCities(cities);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the container's layout params are not applied to the root.
        final View view = inflater.inflate(R.layout.fragment_city_selection_layout, null, false);
        ((HomeActivity) getActivity()).setCurrentFragment(this);
        EventBus.getDefault().post(new TitleEvent(true, getString(R.string.NEXTGEN_CITY)));

        cityList = view.findViewById(R.id.city_list);
        cityList.setLayoutManager(new LinearLayoutManager(getContext()));

        cityList.addItemDecoration(new SeparatorItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.grey_color_separator)));
        EditText searchBox = view.findViewById(R.id.search_box);
        final String hint = LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_CITY_SEARCH_PLACEHOLDER));
        searchBox.setHint(hint);
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the load answers, and text typed before that is not
                // applied later.
                if (adapter != null) {
                    adapter.filterCities(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadCities();
        return view;
    }

    @Override
    public void onError(VolleyError error) {

    }

    private void setCities(ArrayList<City> cities) {
        adapter = new CityAdapter(getContext(), cities);
        showCities();
    }

    private void showCities() {
        cityList.setAdapter(adapter);
    }

    /**
     * Reuses an existing adapter rather than fetching again, for example when this fragment's view
     * is rebuilt from the back stack.
     */
    private void loadCities() {
        if (adapter != null) {
            showCities();
        } else {
            // The fragment is passed both as the first argument and as the listener that receives
            // the city list.
            new CityLoadTask(this, this).prepare().run();
        }
    }

    @Override
    protected String getScreenName() {
        return "City Selection Fragment";
    }
}
