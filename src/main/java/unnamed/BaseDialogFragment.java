package unnamed;

import android.support.v4.app.DialogFragment;

import com.global.foodpanda.android.custom.activities.FoodPandaActivity;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's dialogs. A dialog that sends requests tells its RequestListener when they
 * start and finish.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public interface RequestListener {
        void onRequestStarted(BaseDialogFragment dialogFragment);

        void onRequestFinished(BaseDialogFragment dialogFragment);
    }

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
}
