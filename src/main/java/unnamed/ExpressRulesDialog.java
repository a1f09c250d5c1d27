package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.global.foodpanda.android.R;

/**
 * Explains express delivery: the time it promises and what the customer gets back when late.
 */
public class ExpressRulesDialog extends BaseDialogFragment {

    /**
     * @param source where it was opened from, kept for tracking
     */
    public static ExpressRulesDialog newInstance(int source) {
        ExpressRulesDialog dialog = new ExpressRulesDialog();
        Bundle args = new Bundle();
        args.putInt("source", source);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected String getScreenName() {
        return ExpressRulesDialog.class.getSimpleName();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                .setMessage(LocalizationManager.getInstance().localize(getContext(), null, getString(R.string.NEXTGEN_EXP_RULES_NO_GUARANTEE)))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
