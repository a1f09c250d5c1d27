package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.data.models.Area;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens (fragments): title, back handling, dialogs; registered on the event
 * bus while started. Requests it sends count on its activity (requestOwner).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The activity that hosts the screens.
     */
    public interface Listener {
        void onFragmentReplaced(Fragment previousFragment, Fragment newFragment);

        void onChangeAreaRequested();

        void onHomeRequested();
    }

    protected String titleText;
    protected Object requestOwner = this;
    private boolean loading;

    protected abstract String getScreenName();

    @Override
    public void onStart() {
        super.onStart();
        FoodPandaActivity.registerOnBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * True when the screen used the back press itself.
     */
    public boolean handleBackPress() {
        return false;
    }

    public boolean consumeBackPress() {
        return handleBackPress();
    }

    public void onReselect(Bundle arguments) {
    }

    public String getTitle(Context context) {
        return titleText;
    }

    public String getSubtitle(Context context) {
        return null;
    }

    public boolean isAutoLoadEnabled() {
        return true;
    }

    public int getToolbarMode() {
        return 0;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading, int messageId) {
        this.loading = loading;
    }

    public void showDialog(DialogFragment dialog, String tag, FragmentManager fragmentManager) {
        dialog.show(fragmentManager, tag);
    }

    public void showChildFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows this screen's title and subtitle in the activity's toolbar.
     */
    public void refreshActionBar() {
        if (getActivity() instanceof FoodPandaActivity && getContext() != null) {
            ((FoodPandaActivity) getActivity()).updateTitle(getTitle(getContext()), getSubtitle(getContext()));
        }
    }

    public String getAreaName() {
        Area area = AppPreferences.getCountryLocalData().getArea();
        return area == null ? null : area.getName();
    }
}
