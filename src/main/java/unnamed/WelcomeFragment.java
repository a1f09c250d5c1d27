/*
 * Builds the welcome view from the stored country and passes a tap on its done button to the host
 * activity through Callback; the country is read again each time the view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Country;

/**
 * Onboarding page that welcomes the user to the chosen country; its button finishes onboarding
 * (Callback).
 */
public class WelcomeFragment extends BaseActivityFragment {

    public interface Callback {
        void onWelcomeFinished();
    }

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    protected String getScreenName() {
        return "Welcome";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        // A null country puts an empty string in place of the name in the welcome text.
        Country country = AppPreferences.getCountryLocalData().getCountry();
        ((TextView) view.findViewById(R.id.welcome_text)).setText(
                getString(R.string.onboarding_welcome_text, country == null ? "" : country.getName()));
        view.findViewById(R.id.welcome_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instanceof is false for a null activity, so a tap after the fragment is
                // detached, or in a host without Callback, does nothing.
                if (getActivity() instanceof Callback) {
                    ((Callback) getActivity()).onWelcomeFinished();
                }
            }
        });
        return view;
    }
}
