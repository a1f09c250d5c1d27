/*
 * Builds and shows a one-button alert on an activity and returns the dialog, or null when nothing
 * was shown.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows an alert with an OK button.
 */
public class DialogHelper {
    public static AlertDialog showAlert(String message, Activity activity, DialogInterface.OnClickListener onOk) {
        // A missing or finishing activity gets no dialog, since adding a window to a finishing
        // activity can fail.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    /**
     * Passes straight through to showAlert.
     */
    public static AlertDialog show(String message, Activity activity, DialogInterface.OnClickListener onOk) {
        return showAlert(message, activity, onOk);
    }
}
