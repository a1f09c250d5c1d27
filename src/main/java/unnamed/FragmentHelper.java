/*
 * Wraps an activity's support fragment manager. addToContainer adds one fragment in a single
 * committed transaction, optionally placing it on the back stack under its tag. Transaction
 * gathers removals into one transaction, which commit applies. Both use commitAllowingStateLoss,
 * so they do not throw after the activity's state was saved, but the change can be lost if the
 * activity is later restored.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment moves of an activity.
 */
public class FragmentHelper {
    private final FragmentActivity activity;

    public FragmentHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * Adds the fragment over what the container shows.
     */
    public static void addToContainer(String tag, FragmentActivity activity, Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            // The same tag names the back stack entry, so popping that entry undoes this add.
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Collects removals and commits them at once.
     */
    public static class Transaction {
        private final FragmentTransaction transaction;

        public Transaction(FragmentHelper helper) {
            // The transaction begins here, and none of its removals take effect until commit runs.
            transaction = helper.getFragmentManager().beginTransaction();
        }

        public Transaction remove(Fragment fragment) {
            transaction.remove(fragment);
            return this;
        }

        public void commit() {
            transaction.commitAllowingStateLoss();
        }
    }
}
