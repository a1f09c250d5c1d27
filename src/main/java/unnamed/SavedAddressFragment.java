/*
 * Pager page that shows the label of the last saved address, with a button asking the parent
 * AddressPagerFragment to switch to page 1. It must be hosted as a child of that fragment because
 * the click casts getParentFragment to it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;
import com.global.foodpanda.android.data.models.Address;

public class SavedAddressFragment extends BaseActivityFragment {
    private Address address;
    private FoodPandaTextView lastUsedAddress;
    private View setAddressButton;

    public static SavedAddressFragment newInstance() {
        return new SavedAddressFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read again in onResume, so an address saved while this page was paused is shown.
        address = AppPreferences.getSavedAddress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.saved_address_page_fragment, container, false);
        lastUsedAddress = rootView.findViewById(R.id.last_used_address);
        setAddressButton = rootView.findViewById(R.id.set_address);
        setAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.set_address:
                        ((AddressPagerFragment) getParentFragment()).selectPage(1);
                        break;
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        address = AppPreferences.getSavedAddress();
        // With no address or no label, the text view keeps whatever it already shows.
        if (address != null && address.getLabel() != null) {
            lastUsedAddress.setText(address.getLabel());
        }
    }

    @Override
    protected String getScreenName() {
        return null;
    }
}
