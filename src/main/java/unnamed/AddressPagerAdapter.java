/*
 * Feeds a pager exactly two pages: position 0 builds a new SavedAddressFragment, and any other
 * position builds a LocationSelectionFragment. FragmentPagerAdapter calls getItem only when it
 * holds no fragment for that position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The address pages: 0 the saved address, 1 the city and area choice.
 */
public class AddressPagerAdapter extends FragmentPagerAdapter {

    public AddressPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return SavedAddressFragment.newInstance();
        }
        return LocationSelectionFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
