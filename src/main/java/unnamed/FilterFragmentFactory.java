/*
 * Shows a title-less dialog listing the vendors passed under the arguments' "vendor_list" key, and
 * narrows that list as the user types. Each change in the search box runs the adapter's filter
 * with the box's whole text, and the filter's result replaces the rows the adapter shows. A tap
 * forwards the click to whatever OnItemClickListener EventListenerRegistry holds under "search",
 * then closes the dialog. The adapter is created in onCreateView, which is also where the text
 * listener is added, so text changes are only handled once the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The vendor list's search dialog: the "vendor_list" vendors, narrowed by name as the user types.
 * A tap on a vendor goes to the screen registered for "search" in EventListenerRegistry (an
 * AdapterView.OnItemClickListener), which opens it.
 */
public class FilterFragmentFactory extends BaseDialogFragment implements AdapterView.OnItemClickListener, TextWatcher {
    public static final String TAG = "FilterFragmentFactory";

    /**
     * Set in onCreateView and used by afterTextChanged to reach the filter.
     */
    private VendorSearchAdapter adapter;

    public static FilterFragmentFactory newInstance(Bundle args) {
        FilterFragmentFactory fragment = new FilterFragmentFactory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default theme for
        // that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vendor_search_dialog, container, false);
        // When this list is missing, the adapter falls back to an empty one, so the dialog shows
        // no rows instead of failing.
        ArrayList<Vendor> vendors = getArguments().getParcelableArrayList("vendor_list");
        adapter = new VendorSearchAdapter(vendors);
        ListView list = view.findViewById(R.id.vendor_search_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ((EditText) view.findViewById(R.id.vendor_search_box)).addTextChangedListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The receiver gets the same parent, position and id, so position indexes the filtered
        // rows now shown rather than the full vendor list, and id is the vendor's own id.
        Object listener = EventListenerRegistry.get("search");
        // When nothing is registered under "search", or the object is not a click listener, the
        // tap only closes the dialog.
        if (listener instanceof AdapterView.OnItemClickListener) {
            ((AdapterView.OnItemClickListener) listener).onItemClick(parent, view, position, id);
        }
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filter.filter performs filtering off the main thread and publishes on it, and a new call
        // cancels any earlier requests that have not run yet, so fast typing only shows results
        // for recent text.
        adapter.getFilter().filter(s.toString());
    }

    @Override
    protected String getScreenName() {
        return "Vendor Search Screen";
    }

    /**
     * The vendors whose name holds every word of the query, ignoring case.
     */
    static class VendorSearchAdapter extends BaseAdapter implements Filterable {
        /**
         * The full list is never replaced, and every filtering pass scans it from the start.
         */
        private final ArrayList<Vendor> vendors;
        /**
         * Starts as the full list and is then replaced by each filter result, never edited in
         * place.
         */
        private ArrayList<Vendor> shown;
        private Filter filter;

        VendorSearchAdapter(ArrayList<Vendor> vendors) {
            // A null list becomes an empty one, so getCount and filtering never see null.
            this.vendors = vendors != null ? vendors : new ArrayList<Vendor>();
            shown = this.vendors;
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Vendor getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the vendor's id, which onItemClick passes on as its id argument.
            return shown.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when there is no recycled row to reuse;
                // simple_list_item_2 provides the text1 and text2 views filled below.
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            Vendor vendor = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(vendor.getName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(vendor.getCuisinesText());
            return convertView;
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence query) {
                        // The query and each name are both lowercased with the default locale, so
                        // matching ignores case as far as that locale's lowercasing goes.
                        SearchMatcher matcher = new SearchMatcher(query.toString().toLowerCase(Locale.getDefault()));
                        ArrayList<Vendor> found = new ArrayList<>();
                        for (Vendor vendor : vendors) {
                            // Vendors with a null name are skipped, so they never appear in a
                            // filtered result.
                            if (vendor.getName() != null && matcher.matches(vendor.getName().toLowerCase(Locale.getDefault()))) {
                                found.add(vendor);
                            }
                        }
                        FilterResults results = new FilterResults();
                        results.values = found;
                        results.count = found.size();
                        return results;
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    protected void publishResults(CharSequence query, FilterResults results) {
                        // The new list replaces the shown rows, and notifyDataSetChanged makes the
                        // ListView read the new count and redraw.
                        shown = (ArrayList<Vendor>) results.values;
                        notifyDataSetChanged();
                    }
                };
            }
            return filter;
        }
    }
}
