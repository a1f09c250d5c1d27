/*
 * Shows the sort choices as a single-choice list in a dialog without a title. Each row's position
 * doubles as the sort code. The row checked on open is the one at VendorFilterHandler's current
 * sort option. A tap passes the tapped position to the parent fragment's onSortChanged and then
 * dismisses the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.utils.VendorFilterHandler;

/**
 * The vendor list's sort dialog. The chosen sort goes to the list that opened it (its parent
 * fragment, a VendorItemListener), which loads again.
 */
public class SortFragmentFactory extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "SortFragmentFactory";

    /**
     * Row order; the sort codes are those of VendorFilterHandler.
     */
    private static final int[] TITLES = {R.string.NEXTGEN_SORT_DEFAULT, R.string.NEXTGEN_SORT_RATING,
            R.string.NEXTGEN_SORT_MIN_ORDER, R.string.NEXTGEN_SORT_DELIVERY_FEE, R.string.NEXTGEN_SORT_DELIVERY_TIME};

    /**
     * The arguments are stored as given, with no keys added.
     */
    public static SortFragmentFactory newInstance(Bundle args) {
        SortFragmentFactory fragment = new SortFragmentFactory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, or the style is not
        // applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlmostFullWidthDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sort_dialog, container, false);
        // One localized title is made per TITLES entry, in the same order, so row i stays aligned
        // with TITLES[i].
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = LocalizationManager.getInstance().getTranslation(getContext(), null, null, TITLES[i]);
        }
        ListView options = view.findViewById(R.id.sort_options);
        options.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, titles));
        // The stored option is used directly as a row index, so it must follow the TITLES order;
        // for example, option 1 checks the rating row.
        options.setItemChecked(VendorFilterHandler.getInstance().getSortOption(), true);
        options.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the parent is not a VendorItemListener, or there is no parent, the dialog is still
        // dismissed but no sort is passed on.
        if (getParentFragment() instanceof VendorItemListener) {
            ((VendorItemListener) getParentFragment()).onSortChanged(position);
        }
        dismiss();
    }

    @Override
    protected String getScreenName() {
        return "Vendor Sort Screen";
    }
}
